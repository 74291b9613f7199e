/*
 * Mutable holder that pairs a request code, fixed at construction but changeable later, with a
 * progress value that stays 0 until setProgress is called.
 */
package com.galromex.sim.main.livedata;

/**
 * Класс-условие с прогрессом выполнения запроса.
 */
public class Status {

    /**
     * Текущий прогресс.
     */
    private int progress;

    private int requestCode;

    public Status(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
