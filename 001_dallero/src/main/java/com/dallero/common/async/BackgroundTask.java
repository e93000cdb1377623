/*
 * Runs a task's doInBackground on a shared thread pool and reports the outcome on the main thread
 * through a ResultListener. Subclasses supply only doInBackground, and execute does all the
 * threading.
 */
package com.dallero.common.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One step run on a background thread for one parameter.
 */
public abstract class BackgroundTask<P, R> {
    /**
     * A cached pool reuses idle threads and starts new ones as needed; daemon threads do not keep
     * the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "dallero-background");
        thread.setDaemon(true);
        return thread;
    });

    protected abstract R doInBackground(P param);

    /**
     * Runs the task in the background and tells the listener on the main thread; anything the
     * task throws reaches onError.
     */
    public static <P, R> void execute(final BackgroundTask<P, R> task, final P param, final ResultListener listener) {
        // Bound to the main looper, so execute may be called from any thread and the listener
        // still runs on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final R result = task.doInBackground(param);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(param, result);
                        }
                    });
                } catch (final Throwable throwable) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(param, throwable);
                        }
                    });
                }
            }
        });
    }
}
