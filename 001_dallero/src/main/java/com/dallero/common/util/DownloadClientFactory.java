/*
 * Hands out a DownloadClient for each request; ConnectionManager creates a new one on every call.
 */
package com.dallero.common.util;

public interface DownloadClientFactory {

    DownloadClient createClient();
}
