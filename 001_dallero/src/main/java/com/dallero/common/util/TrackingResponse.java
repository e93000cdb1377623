/*
 * Exposes only the body text of a tracking hit's answer; reading it may throw IOException.
 */
package com.dallero.common.util;

import java.io.IOException;

public interface TrackingResponse {

    String getBody() throws IOException;
}
