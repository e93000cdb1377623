/*
 * Runs submitted tasks one at a time, in submission order, on a single daemon thread. The executor
 * is static, so every TaskExecutor instance feeds the same queue.
 */
package com.dallero.common.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The task executor that NativeResponse hands to ImpressionSender: one background thread.
 */
public class TaskExecutor implements Executor {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "dallero-tasks");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
