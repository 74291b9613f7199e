/*
 * Callback that receives a success message string or an error message.
 */
package com.galromex.sim.main.task.base;

public interface TaskCallback {
    void onSuccess(String success);
    void onError(String error);
}
