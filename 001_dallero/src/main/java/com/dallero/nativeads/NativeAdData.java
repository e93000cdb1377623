package com.dallero.nativeads;

/**
 * One native ad as the server sent it, built by NativeAdData$Builder. Unset fields are null. The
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
    private final Float rating;
    private final String text;
    private final String category;
    private final String impressionTracker;
    private final NativeScreenShot[] screenshots;
    private final String slotType;
    private final Long downloads;
    private boolean recordedImpression;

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

    public NativeScreenShot[] getScreenshots() {
        return screenshots;
    }

    public String getSlotType() {
        return slotType;
    }

    public Long getDownloads() {
        return downloads;
    }

    public boolean isRecordedImpression() {
        return recordedImpression;
    }

    public void setRecordedImpression(boolean recordedImpression) {
        this.recordedImpression = recordedImpression;
    }
}
