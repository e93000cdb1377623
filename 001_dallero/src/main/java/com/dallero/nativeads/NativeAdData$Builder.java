package com.dallero.nativeads;

/**
 * Fluent builder for NativeAdData. Every field is optional and stays null until set; setters may
 * be called in any order or repeated, and the last value wins.
 */
public class NativeAdData$Builder {
    private String appId;
    private String iconImageUrl;
    private String mainImageUrl;
    private String clickDestinationUrl;
    private String callToAction;
    private String title;
    private String promoText;
    /**
     * Boxed so an unset rating or download count stays null rather than zero.
     */
    private Float rating;
    private String text;
    private String category;
    private String impressionTracker;
    private NativeScreenShot[] screenshots;
    private String slotType;
    private Long downloads;

    public NativeAdData$Builder appId(final String appId) {
        this.appId = appId;
        return this;
    }

    public NativeAdData$Builder iconImageUrl(final String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
        return this;
    }

    public NativeAdData$Builder mainImageUrl(final String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
        return this;
    }

    public NativeAdData$Builder clickDestinationUrl(final String clickDestinationUrl) {
        this.clickDestinationUrl = clickDestinationUrl;
        return this;
    }

    public NativeAdData$Builder callToAction(final String callToAction) {
        this.callToAction = callToAction;
        return this;
    }

    public NativeAdData$Builder title(final String title) {
        this.title = title;
        return this;
    }

    public NativeAdData$Builder promoText(final String promoText) {
        this.promoText = promoText;
                return this;
    }

    public NativeAdData$Builder rating(final Float rating) {
        this.rating = rating;
        return this;
    }

    public NativeAdData$Builder text(final String text) {
        this.text = text;
        return this;
    }

    public NativeAdData$Builder slotType(final String slotType) {
        this.slotType = slotType;
        return this;
    }

    public NativeAdData$Builder downloads(final Long downloads) {
        this.downloads = downloads;
        return this;
    }

    public NativeAdData$Builder category(final String category) {
        this.category = category;
        return this;
    }

    public NativeAdData$Builder impressionTracker(final String impressionTracker) {
        this.impressionTracker = impressionTracker;
        return this;
    }

    /**
     * Stores the caller's array itself, so later changes to it show through; a call with no
     * arguments stores an empty array.
     */
    public NativeAdData$Builder screenshots(NativeScreenShot... screenshots) {
        this.screenshots = screenshots;
        return this;
    }


    /**
     * Each call builds a new NativeAdData from the current fields. Arguments are positional, so a
     * new field must match the constructor's order.
     */
    public NativeAdData createNativeAdData() {
        return new NativeAdData(
                appId,
                iconImageUrl,
                mainImageUrl,
                clickDestinationUrl,
                callToAction,
                title,
                promoText,
                rating,
                text,
                category,
                impressionTracker,
                screenshots,
                slotType,
                downloads
        );
    }
}
