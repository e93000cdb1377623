/*
 * Collects the parts of one ad request: a fixed url, method and user agent, plus parameters added
 * one at a time. The number overloads turn each value into a string before storing it, so every
 * parameter ends up as text.
 */
package com.dallero.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ad request built by AdRequestBase: url, method, user agent and the parameters in the order
 * they were added.
 */
public class AdRequest {
    private final String url;
    private final String method;
    private final String userAgent;
    /**
     * Insertion order is kept; adding a parameter again replaces its value but leaves it in its
     * first position.
     */
    private final Map<RequestParam, String> params = new LinkedHashMap<>();

    public AdRequest(String url, String method, String userAgent) {
        this.url = url;
        this.method = method;
        this.userAgent = userAgent;
    }

    public void addParam(RequestParam param, String value) {
        params.put(param, value);
    }

    public void addParam(RequestParam param, int value) {
        addParam(param, Integer.toString(value));
    }

    public void addParam(RequestParam param, float value) {
        // Float.toString keeps a trailing .0 on whole values, so 12f is stored as 12.0.
        addParam(param, Float.toString(value));
    }

    public void addParam(RequestParam param, double value) {
        addParam(param, Double.toString(value));
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Map<RequestParam, String> getParams() {
        return Collections.unmodifiableMap(params);
    }
}
