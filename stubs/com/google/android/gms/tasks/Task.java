// Stand-in for Google Play services' Task: a result or an exception, with listeners run once it completes.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    boolean complete;
    T result;
    Exception exception;
    final List<Runnable> pending = new ArrayList<>();

    public synchronized boolean isComplete() {
        return this.complete;
    }

    public synchronized boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    public synchronized T getResult() {
        if (!this.complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (this.exception != null) {
            // Plain RuntimeException here; Play services throws its RuntimeExecutionException
            // subclass.
            throw new RuntimeException(this.exception);
        }
        return this.result;
    }

    public synchronized Exception getException() {
        return this.exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return whenComplete(() -> {
            if (this.exception == null) {
                listener.onSuccess(this.result);
            }
        });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (this.exception != null) {
                listener.onFailure(this.exception);
            }
        });
    }

    private Task<T> whenComplete(Runnable runnable) {
        synchronized (this) {
            if (!this.complete) {
                this.pending.add(runnable);
                return this;
            }
        }
        // Runs at once on the calling thread; Play services posts these listeners to the main
        // thread.
        runnable.run();
        return this;
    }

    final void complete(T result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            listeners = new ArrayList<>(this.pending);
            this.pending.clear();
        }
        for (Runnable runnable : listeners) {
            runnable.run();
        }
    }
}
