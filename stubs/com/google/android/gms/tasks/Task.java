// Stand-in for the tasks library's task (not rebuilt): a finished task, failed or holding its result.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final boolean successful;

    public Task(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * A failed task gives null here; the library's getResult throws instead.
     */
    public T getResult() {
        return result;
    }
}
