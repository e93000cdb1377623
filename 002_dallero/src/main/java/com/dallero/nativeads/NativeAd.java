/*
 * Supplies the content and impression rules that a NativeResponse in this package works from; the
 * caller provides the implementation.
 */
package com.dallero.nativeads;

/**
 * The ad content behind a NativeResponse of this module, supplied by the caller.
 */
public interface NativeAd {

    /**
     * May be null, as in NativeResponseTest.
     */
    NativeScreenShot[] getScreenshots();

    String getIconImageUrl();

    String getClickDestinationUrl();

    String getCallToAction();

    String getTitle();

    String getText();

    String getPromoText();

    Float getRating();

    /**
     * URL that is requested once the impression is recorded, as NativeResponseTest expects.
     */
    String getImpressionTracker();

    /**
     * How long the view must stay visible enough before the impression counts.
     */
    int getImpressionMinTimeViewed();

    /**
     * How much of the view, in percent, counts as visible enough.
     */
    int getImpressionMinPercentageViewed();
}
