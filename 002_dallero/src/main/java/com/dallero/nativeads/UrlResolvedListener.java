/*
 * Receives the URL a click destination finally resolved to.
 */
package com.dallero.nativeads;

public interface UrlResolvedListener {

    void onUrlResolved(String url);
}
