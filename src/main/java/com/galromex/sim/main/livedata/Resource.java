/*
 * Holds a status, data and message, set through chained calls that each change the status and
 * return the same object.
 */
package com.galromex.sim.main.livedata;

/**
 * Data with the state of the request that delivers it. ResourceLiveData posts these.
 */
public class Resource<T> {

    public enum DataStatus {LOADING, SUCCESS, ERROR}

    private DataStatus status;

    private T data;

    private String message;

    public Resource<T> loading() {
        status = DataStatus.LOADING;
        return this;
    }

    public Resource<T> success(T data) {
        status = DataStatus.SUCCESS;
        this.data = data;
        return this;
    }

    public Resource<T> error(String message) {
        // Error keeps any data set earlier, and success keeps any earlier message, because each
        // call writes only its own field.
        status = DataStatus.ERROR;
        this.message = message;
        return this;
    }

    public DataStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
