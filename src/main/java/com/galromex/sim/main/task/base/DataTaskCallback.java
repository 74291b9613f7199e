/*
 * Callback that receives a typed result on success or an error message.
 */
package com.galromex.sim.main.task.base;

public interface DataTaskCallback<T> {
    void onSuccess(T record);
    void onError(String error);
}
