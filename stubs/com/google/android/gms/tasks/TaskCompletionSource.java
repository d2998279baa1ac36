// Stand-in for Google Play services' TaskCompletionSource: completes its Task once.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return this.task;
    }

    public void setResult(T result) {
        // Completing twice throws IllegalStateException, not DuplicateTaskCompletionException.
        this.task.complete(result, null);
    }

    public void setException(Exception exception) {
        this.task.complete(null, exception);
    }
}
