/*
 * Result listener for one tracking URL request that only logs the outcome. onResult and onError
 * receive untyped values, cast them to the URL string and to TrackingResponse or Throwable, and
 * forward them to the typed handlers.
 */
package com.dallero.common;

import com.dallero.common.async.ResultListener;
import com.dallero.common.util.TrackingResponse;
import com.dallero.common.util.log.InstalLog;

import java.io.IOException;

class TrackingCallback extends ResultListener {
    final TrackingRunnable parent;

    TrackingCallback(TrackingRunnable parent) {
        this.parent = parent;
    }

    public void onTrackingSuccess(String url, TrackingResponse response) {
        try {
            // A response with a null body is logged as a failure too, and an IOException while
            // reading the body is logged together with the exception.
            if (response.getBody() != null) {
                InstalLog.d("Successfully hit tracking endpoint: " + url);
            } else {
                InstalLog.d("Failed to hit tracking endpoint: " + url);
            }
        } catch (IOException exception) {
            InstalLog.d("Failed to hit tracking endpoint: " + url, exception);
        }
    }

  public void onTrackingFailure(String url, Throwable exception) {
    InstalLog.d("Failed to hit tracking endpoint: " + url + " " + exception.getMessage());
  }

    @Override
    public void onError(Object url, Throwable throwable) {
        this.onTrackingFailure((String) url,throwable);
    }

    @Override
    public void onResult(Object url, Object response) {
        this.onTrackingSuccess((String)url,(TrackingResponse)response);
    }
}
