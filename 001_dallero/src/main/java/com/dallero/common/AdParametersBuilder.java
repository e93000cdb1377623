/*
 * Collects targeting values through chained setters, each returning this builder, and passes them
 * to AdParameters in one build call.
 */
package com.dallero.common;

/**
 * Builds AdParameters. Unset values stay unset; the location is sent as known (NORMAL) and,
 * when truncated, to 6 decimal places.
 */
public class AdParametersBuilder {
    private String keywords;
    /**
     * Stays at the int default of 0 unless set, and AdParameters counts 0 as no age.
     */
    private int age;
    private Gender gender;
    private int locationPrecision = 6;
    private LocationAwareness locationAwareness = LocationAwareness.NORMAL;

    public AdParametersBuilder setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public AdParametersBuilder setAge(int age) {
        this.age = age;
        return this;
    }

    public AdParametersBuilder setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public AdParametersBuilder setLocationPrecision(int locationPrecision) {
        this.locationPrecision = locationPrecision;
        return this;
    }

    public AdParametersBuilder setLocationAwareness(LocationAwareness locationAwareness) {
        this.locationAwareness = locationAwareness;
        return this;
    }

    /**
     * Each call makes a new AdParameters from the current fields, so the builder can be reused and
     * later setters leave earlier results unchanged.
     */
    public AdParameters build() {
        return new AdParameters(keywords, age, gender, locationPrecision, locationAwareness);
    }
}
