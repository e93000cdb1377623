/*
 * Maps each gender to the one-letter value sent in a request, such as f for FEMALE.
 */
package com.dallero.common;

public enum Gender {
    MALE("m"),
    FEMALE("f");

    private final String paramName;

    Gender(String paramName) {
        this.paramName = paramName;
    }

    public String getParamName() {
        return paramName;
    }
}
