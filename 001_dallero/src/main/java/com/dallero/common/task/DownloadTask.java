/*
 * Routes doInBackground to load, so BackgroundTask.execute runs load on its pool and anything load
 * throws, such as DownloadException, reaches onError.
 */
package com.dallero.common.task;

import com.dallero.common.async.BackgroundTask;

/**
 * A download: load fetches the result for one parameter, directly or, run as a BackgroundTask,
 * in the background.
 */
public abstract class DownloadTask<P, R> extends BackgroundTask<P, R> {

    public abstract R load(P param);

    @Override
    protected R doInBackground(P param) {
        return load(param);
    }
}
