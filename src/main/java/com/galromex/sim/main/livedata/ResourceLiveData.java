/*
 * Wraps each status change in a new Resource and publishes it through postValue, so loading,
 * success and error updates can be sent from background threads.
 */
package com.galromex.sim.main.livedata;

import androidx.lifecycle.MediatorLiveData;

/**
 * Класс-условие, который представляет данные с контекстом статуса.
 */
public class ResourceLiveData<T> extends MediatorLiveData<Resource<T>> {

    public void postLoading() {
        // A fresh Resource is built on every call rather than reusing the current value, and
        // LiveData delivers only the last value posted before the main thread runs.
        postValue(new Resource<T>().loading());
    }

    public void postSuccess(T data) {
        postValue(new Resource<T>().success(data));
    }

    public void postError(String message) {
        postValue(new Resource<T>().error(message));
    }
}
