package com.dallero.nativeads;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.dallero.common.ImpressionSender;
import com.dallero.common.util.ConnectionManager;

import java.util.Arrays;

/**
 * The data returned from instal when making a native ad request.
 */
public final class NativeResponse {

    /**
     * Every piece of ad content is read from this object; this class only adds tracking state.
     */
    private final NativeAd mNativeAd;

    /**
     * Once set, neither flag is reset anywhere in this class.
     */
    private boolean mRecordedImpression;
    private boolean mIsDestroyed;
    private ConnectionManager connectionManager;

    public NativeResponse(
            NativeAd mNativeAd, ConnectionManager connectionManager) {
        this.mNativeAd = mNativeAd;
        this.connectionManager = connectionManager;
    }

    @Override
    public String toString() {
        // The output includes the private click destination and impression tracker, which have no
        // public getters.
        StringBuilder sb = new StringBuilder("\n");

        sb.append(NativeResponseParameter.TITLE.name + ":" + getTitle() + "\n");
        sb.append(NativeResponseParameter.TEXT.name + ":" + getText() + "\n");
        sb.append(NativeResponseParameter.ICON_IMAGE.name + ":" + getIconImageUrl() + "\n");
        sb.append(NativeResponseParameter.SCREENSHOTS.name + ":" + Arrays.toString(getScreenshots())+ "\n");
        sb.append(NativeResponseParameter.IMPRESSION_TRACKER.name + ":" + getImpressionTracker() + "\n");
        sb.append(NativeResponseParameter.CLICK_DESTINATION.name + ":" + getClickDestinationUrl() + "\n");
        sb.append(NativeResponseParameter.CALL_TO_ACTION.name + ":" + getCallToAction() + "\n");
        sb.append("recordedImpression" + ":" + mRecordedImpression + "\n");

        return sb.toString();
    }

    public NativeScreenShot[] getScreenshots() {
        return this.mNativeAd.getScreenshots();
    }

    public String getIconImageUrl() {
        return this.mNativeAd.getIconImageUrl();
    }

    private String getClickDestinationUrl() {
        return this.mNativeAd.getClickDestinationUrl();
    }

    public String getCallToAction() {
        return this.mNativeAd.getCallToAction();
    }

    public String getTitle() {
        return this.mNativeAd.getTitle();
    }

    public String getText() {
        return this.mNativeAd.getText();
    }

    public String getPromoText() {
        return this.mNativeAd.getPromoText();
    }

    public Float getRating() {
        return this.mNativeAd.getRating();
    }

    private String getImpressionTracker() {
        return this.mNativeAd.getImpressionTracker();
    }

    int getImpressionMinTimeViewed() {
        return this.mNativeAd.getImpressionMinTimeViewed();
    }

    int getImpressionMinPercentageViewed() {
        return this.mNativeAd.getImpressionMinPercentageViewed();
    }

    /**
     * Must be called when the view is required but before it is displayed in the UI. Explicitly
     * registering views with the SDK for impression and click tracking via this method allows
     * impressions and clicks to be recorded.
     *
     * @param view  the container for all views in your native ad.
     * @param views an optional list of views which should invoke the click through to the ad
     *              host when clicked.
     * @see #registerView(View, UrlResolvedListener, View...)
     */
    public void registerView(
            final View view,
            final View... views) {
        // A null listener is passed on to the click handler.
        registerView(view, null, views);
    }

    /**
     * Must be called when the view is required but before it is displayed in the UI. Explicitly
     * registering views with the SDK for impression and click tracking via this method allows
     * impressions and clicks to be recorded.
     *
     * @param view             the container for all views in your native ad.
     * @param listener         an optional click destination URL resolution listener
     * @param clickableViews   an optional list of views which should invoke the click through to the
     *                         ad host when clicked.
     */
    public void registerView(
            final View view,
            final UrlResolvedListener listener,
            final View... clickableViews) {

        // A destroyed response attaches neither impression tracking nor click listeners.
        if (isDestroyed()) {
            return;
        }

        // After an impression has been recorded, registering again only rebinds the click
        // listeners.
        if (!isRecordedImpression()) {
            ImpressionTracker.startTracking(view, this);
        }

        final OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                // The clicked view supplies the context, so no context is held by this response.
                handleClick(clickedView.getContext(), listener);
            }
        };
        setListenerInViews(view, clickableViews, onClickListener);
    }

    private static void setListenerInViews(final View defaultView,
                                           final View[] views, final OnClickListener onClickListener) {
        // Clickable views replace the container as the click target; a null or empty array makes
        // the container clickable.
        if (views != null && views.length > 0) {
            for (final View view : views) {
                view.setOnClickListener(onClickListener);
            }
        } else {
            defaultView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Call to unregister views when ads should no longer be displayed. No further click throughs
     * will be possible.
     *
     * @see #registerView(View, View...)
     */
    public static void unregisterView(
            final View view,
            final View... views) {
        // Clears listeners on the same views registerView would have chosen, so pass the same
        // clickable views used there.
        ImpressionTracker.stopTracking(view);
        setListenerInViews(view, views, null);
    }

    void recordImpression() {
        // Sends at most one impression per response, and none after destroy.
        if (isRecordedImpression() || isDestroyed()) {
            return;
        }

        ImpressionSender.send(getImpressionTracker(), connectionManager);

        // Set once send returns, so a later call will not send again.
        mRecordedImpression = true;
    }

    /**
     * Resolves the click destination URL.
     *
     * @param context  the Context
     * @param listener the click destination URL resolution listener
     */
    void handleClick(final Context context,
                     final UrlResolvedListener listener) {
        if (isDestroyed()) {
            return;
        }

        String clickDestinationUrl = getClickDestinationUrl();
        // A missing destination drops the click without notifying the listener.
        if (clickDestinationUrl == null) {
            return;
        }

        UrlResolver
                .resolve(clickDestinationUrl, new ClickDestinationUrlResolutionListener(context, listener));
    }

    /**
     * Call to destroy and cleanup the native ad. After this is called, no click or impression tracking
     * will occur.
     */
    public void destroy() {
        // Calling destroy more than once has no further effect; registered listeners stay, but
        // handleClick returns early.
        if (isDestroyed()) {
            return;
        }

        mIsDestroyed = true;
    }

    boolean isRecordedImpression() {
        return mRecordedImpression;
    }

    boolean isDestroyed() {
        return mIsDestroyed;
    }

}
