/*
 * Holds the targeting values for one ad request as read-only fields. Only code in this package can
 * create one, because the constructor is package-private, so callers go through
 * AdParametersBuilder, which also supplies the location defaults.
 */
package com.dallero.common;

/**
 * Targeting values of an ad request, built by AdParametersBuilder. An age of 0 or less and a null
 * gender or keywords are unset and left out of the request.
 */
public class AdParameters {
    private final String keywords;
    private final int age;
    private final Gender gender;
    /**
     * Number of decimal places kept when the awareness is TRUNCATED; LocationProvider.getLocation
     * ignores it in the other two modes.
     */
    private final int locationPrecision;
    private final LocationAwareness locationAwareness;

    AdParameters(String keywords, int age, Gender gender, int locationPrecision,
                 LocationAwareness locationAwareness) {
        this.keywords = keywords;
        this.age = age;
        this.gender = gender;
        this.locationPrecision = locationPrecision;
        this.locationAwareness = locationAwareness;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public int getLocationPrecision() {
        return locationPrecision;
    }

    public LocationAwareness getLocationAwareness() {
        return locationAwareness;
    }
}
