/*
 * Carries the fields of one native ad from the server to the code that shows it. Builder collects
 * any subset of them in any order, and createNativeAdData passes them to the constructor. After
 * that, every field except the impression flag is fixed. Nothing is checked or copied along the
 * way, so nulls pass through and the screenshots array stays shared with whoever built it.
 */
package com.dallero.nativeads;

/**
 * One native ad as the server sent it, built by NativeAdData.Builder. Unset fields are null. The
 * impression flag is the only state that changes.
 */
public class NativeAdData {
    private final String appId;
    private final String iconImageUrl;
    private final String mainImageUrl;
    private final String clickDestinationUrl;
    private final String callToAction;
    private final String title;
    private final String promoText;
    /**
     * Boxed, so an ad without a rating keeps null; unboxing a null result of getRating into a
     * float throws NullPointerException.
     */
    private final Float rating;
    private final String text;
    private final String category;
    /**
     * Stored as given; ImpressionSender.send with an executor skips it when it is null or empty.
     */
    private final String impressionTracker;
    /**
     * The same array the builder received; no copy is made anywhere on the way.
     */
    private final NativeScreenShot[] screenshots;
    private final String slotType;
    private final Long downloads;
    /**
     * Starts false and changes only through setRecordedImpression, which also accepts false, so
     * the flag can be cleared again.
     */
    private boolean recordedImpression;

    /**
     * Takes fourteen values by position, and many share the type String, so swapped arguments
     * still compile; the builder names each value.
     */
    public NativeAdData(String appId,
                        String iconImageUrl,
                        String mainImageUrl,
                        String clickDestinationUrl,
                        String callToAction,
                        String title,
                        String promoText,
                        Float rating,
                        String text,
                        String category,
                        String impressionTracker,
                        NativeScreenShot[] screenshots,
                        String slotType,
                        Long downloads) {
        this.appId = appId;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
        this.clickDestinationUrl = clickDestinationUrl;
        this.callToAction = callToAction;
        this.title = title;
        this.promoText = promoText;
        this.rating = rating;
        this.text = text;
        this.category = category;
        this.impressionTracker = impressionTracker;
        this.screenshots = screenshots;
        this.slotType = slotType;
        this.downloads = downloads;
    }

    public String getAppId() {
        return appId;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getPromoText() {
        return promoText;
    }

    public Float getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public String getCategory() {
        return category;
    }

    public String getImpressionTracker() {
        return impressionTracker;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this ad's screenshots;
     * null when none were set.
     */
    public NativeScreenShot[] getScreenshots() {
        return screenshots;
    }

    public String getSlotType() {
        return slotType;
    }

    /**
     * Null when no count was set, as with rating.
     */
    public Long getDownloads() {
        return downloads;
    }

    /**
     * Reports the flag as last set; a fresh ad gives false.
     */
    public boolean isRecordedImpression() {
        return recordedImpression;
    }

    public void setRecordedImpression(boolean recordedImpression) {
        this.recordedImpression = recordedImpression;
    }

    /**
     * Fluent builder for NativeAdData. Every field is optional and stays null until set; setters may
     * be called in any order or repeated, and the last value wins.
     */
    public static class Builder {
        /**
         * The builder fields mirror the ad's fields one for one and start null.
         */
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

        /**
         * Every setter accepts null, which clears a value set before.
         */
        public Builder appId(final String appId) {
            this.appId = appId;
            return this;
        }

        public Builder iconImageUrl(final String iconImageUrl) {
            this.iconImageUrl = iconImageUrl;
            return this;
        }

        public Builder mainImageUrl(final String mainImageUrl) {
            this.mainImageUrl = mainImageUrl;
            return this;
        }

        public Builder clickDestinationUrl(final String clickDestinationUrl) {
            this.clickDestinationUrl = clickDestinationUrl;
            return this;
        }

        public Builder callToAction(final String callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        public Builder title(final String title) {
            this.title = title;
            return this;
        }

        public Builder promoText(final String promoText) {
            this.promoText = promoText;
                    return this;
        }

        public Builder rating(final Float rating) {
            this.rating = rating;
            return this;
        }

        public Builder text(final String text) {
            this.text = text;
            return this;
        }

        /**
         * slotType and downloads come before category here, unlike in the constructor; the order
         * of setter calls has no effect.
         */
        public Builder slotType(final String slotType) {
            this.slotType = slotType;
            return this;
        }

        public Builder downloads(final Long downloads) {
            this.downloads = downloads;
            return this;
        }

        public Builder category(final String category) {
            this.category = category;
            return this;
        }

        public Builder impressionTracker(final String impressionTracker) {
            this.impressionTracker = impressionTracker;
            return this;
        }

        /**
         * Stores the caller's array itself, so later changes to it show through; a call with no
         * arguments stores an empty array.
         */
        public Builder screenshots(NativeScreenShot... screenshots) {
            this.screenshots = screenshots;
            return this;
        }


        /**
         * Each call builds a new NativeAdData from the current fields. Arguments are positional, so a
         * new field must match the constructor's order.
         */
        public NativeAdData createNativeAdData() {
            // Calling this twice gives two ads with separate impression flags but the same
            // screenshots array.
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
}
