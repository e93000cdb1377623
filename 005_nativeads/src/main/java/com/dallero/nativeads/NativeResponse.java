/*
 * Wraps one native ad's data so a host can read its fields and wire its views for impression and
 * click reporting. There are two paths: static methods work on bare NativeAdData and build their
 * own ConnectionManager and TaskExecutor from a Context, while instance methods use the injected
 * collaborators and do nothing once destroy() has run. The recorded-impression flag lives on the
 * NativeAdData, so both paths share it and an impression is sent at most once per data object. A
 * click runs the host's listener first, then opens the destination URL.
 */
package com.dallero.nativeads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dallero.common.ImpressionSender;
import com.dallero.common.async.TaskExecutor;
import com.dallero.common.util.ConnectionManager;
import com.dallero.common.util.log.InstalLog;

import java.util.Arrays;

public final class NativeResponse {
  private ConnectionManager connectionManager;
  private ViewHelper viewHelper;
  private TaskExecutor taskExecutor;

  @NonNull private final NativeAdData mNativeAd;
  /**
   * Set only by destroy() and never cleared. It gates the instance registerView, recordImpression
   * and handleClick, but not the getters or any static method.
   */
  private boolean mIsDestroyed;

  public NativeResponse(@NonNull final NativeAdData nativeAdData,
                        @NonNull ConnectionManager connectionManager,
                        @NonNull ViewHelper viewHelper,
                        @NonNull TaskExecutor taskExecutor) {
    mNativeAd = nativeAdData;
    this.connectionManager = connectionManager;
    this.viewHelper = viewHelper;
    this.taskExecutor = taskExecutor;
  }

  /**
   * Undoes the static registerView by stopping tracking on the container and passing a null
   * listener for the same views.
   */
  public static void unregisterView(@NonNull View adContainer,
                                    @NonNull View... nativeImageAndTextViews) {
    AttachImpressionTracker.stopTracking(adContainer);
    ViewHelper.setListenerInViews(adContainer, nativeImageAndTextViews, null);
  }

    @Override
    @NonNull
    public String toString() {
        // Arrays.toString prints "null" when there are no screenshots, so a missing array does not
        // throw here.
        return new StringBuilder()
                .append(NativeResponseParameter.TITLE.name).append(":").append(getTitle()).append("\n")
                .append(NativeResponseParameter.TEXT.name).append(":").append(getText()).append("\n")
                .append(NativeResponseParameter.ICON_IMAGE.name).append(":").append(getIconImageUrl()).append("\n")
                .append(NativeResponseParameter.SCREENSHOTS.name).append(":").append(Arrays.toString(getScreenshots())).append("\n")
                .append(NativeResponseParameter.IMPRESSION_TRACKER.name).append(":").append(getImpressionTracker()).append("\n")
                .append(NativeResponseParameter.CLICK_DESTINATION.name).append(":").append(getClickDestinationUrl()).append("\n")
                .append(NativeResponseParameter.CALL_TO_ACTION.name).append(":").append(getCallToAction()).append("\n")
                .append("recordedImpression").append(":").append(isRecordedImpression()).append("\n")
                .toString();
    }
  @Nullable
  public NativeScreenShot[] getScreenshots() {
    return mNativeAd.getScreenshots();
  }

  @Nullable
  public String getIconImageUrl() {
    return mNativeAd.getIconImageUrl();
  }

  @Nullable
  public String getMainImageUrl() {
    return mNativeAd.getMainImageUrl();
  }

  @Nullable
  public String getClickDestinationUrl() {
    return mNativeAd.getClickDestinationUrl();
  }

  @Nullable
  public String getCallToAction() {
    return mNativeAd.getCallToAction();
  }

  @Nullable
  public String getAppId() {
    return mNativeAd.getAppId();
  }

  @Nullable
  public String getCategory() {
    return mNativeAd.getCategory();
  }

  @Nullable
  public String getTitle() {
    return mNativeAd.getTitle();
  }

  @Nullable
  public String getText() {
    return mNativeAd.getText();
  }

  @Nullable
  public String getPromoText() {
    return mNativeAd.getPromoText();
  }

  @Nullable
  public Float getRating() {
    return mNativeAd.getRating();
  }

  @Nullable
  public String getImpressionTracker() {
    return mNativeAd.getImpressionTracker();
  }

  @NonNull
  public NativeAdData getAdData() {
    return mNativeAd;
  }

  public static void registerView(@NonNull final NativeAdData nativeAdData,
                                  @NonNull final View adContainer,
                                  @NonNull final View... nativeImageAndTextViews) {
    // Same as the four-argument form, with no host listener.
    registerView(nativeAdData, adContainer, null, nativeImageAndTextViews);
  }

  public static void registerView(@NonNull final NativeAdData nativeAdData,
                                  @NonNull final View adContainer,
                                  @Nullable final View.OnClickListener clickListener,
                                  @NonNull final View... nativeImageAndTextViews) {
    // The tracker gets a Runnable rather than this object. When it runs, it records through a new
    // ConnectionManager built from the container's context. No destroyed check applies on this
    // static path.
    AttachImpressionTracker.startTracking(adContainer, new Runnable() {
      @Override
      public void run() {
        recordImpression(adContainer.getContext(), nativeAdData);
      }
    });
    ViewHelper.setListenerInViews(adContainer, nativeImageAndTextViews, new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // The host listener runs before the ad click is handled. If it throws, the destination URL
        // is not opened.
        if (clickListener != null) {
          clickListener.onClick(view);
        }
        handleClick(view.getContext(), nativeAdData);
      }
    });
  }

  public void registerView(@NonNull final View adContainer,
                           @NonNull final View... nativeImageAndTextViews) {
    registerView(adContainer, null, nativeImageAndTextViews);
  }

  public void registerView(@NonNull final View adContainer,
                           @Nullable final View.OnClickListener clickListener,
                           @NonNull final View... nativeImageAndTextViews) {
    // A destroyed response registers neither tracking nor listeners.
    if (isDestroyed()) {
      return;
    }
    // Skips tracking when the shared flag is already set, for example when the same ad is
    // registered again into a recycled view after its impression was sent.
    if (!isRecordedImpression()) {
      viewHelper.trackImpression(adContainer, this);
    }

    // Routes through the instance handleClick, so after destroy() clicks on views registered
    // earlier still reach the host listener but open nothing.
    final View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        if (clickListener != null) {
          clickListener.onClick(view);
        }
        handleClick(view.getContext());
      }
    };
    viewHelper.setClickListener(adContainer, nativeImageAndTextViews,
            onClickListener);
  }

  void recordImpression() {
    // Returns early after destroy() even if no impression was sent.
    if (isDestroyed()) {
      return;
    }
    recordImpression(mNativeAd, connectionManager, taskExecutor);
  }

  public static void recordImpression(@NonNull final Context context, @NonNull final NativeAdData nativeAdData) {
    // Each call builds a fresh ConnectionManager and TaskExecutor rather than reusing any
    // instance's.
    recordImpression(nativeAdData, new ConnectionManager(context), new TaskExecutor());
  }

  private static void recordImpression(@NonNull final NativeAdData nativeAdData,
                               @NonNull ConnectionManager connectionManager,
                               @NonNull TaskExecutor taskExecutor) {
    // Check-then-set on the data object. The flag is set only after send returns, so a second call
    // sees true and does nothing, while a send that throws leaves it false.
    if (nativeAdData.isRecordedImpression()) {
      return;
    }
    ImpressionSender.send(nativeAdData.getImpressionTracker(), connectionManager, taskExecutor);
    nativeAdData.setRecordedImpression(true);
  }

  void handleClick(@NonNull Context context) {
    if (isDestroyed()) {
      return;
    }
    handleClick(context, mNativeAd);
  }

  public static void handleClick(@NonNull Context context, @NonNull NativeAdData nativeAdData) {
    final String destinationUrl = nativeAdData.getClickDestinationUrl();
    // With no destination URL, a click does nothing beyond running the host listener.
    if (destinationUrl == null) {
      return;
    }
    // NEW_TASK is required because the context may not be an Activity. Starting an activity from
    // such a context without it throws. If nothing handles the URI, the click only logs.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(destinationUrl));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      InstalLog.d("No activity opens " + destinationUrl);
    }
  }

  /**
   * One-way and local to this wrapper. It detaches no views and leaves the ad data, including its
   * impression flag, untouched.
   */
  public void destroy() {
    mIsDestroyed = true;
  }

  boolean isRecordedImpression() {
    // Reads the flag from the shared data, so an impression recorded by the static path also
    // counts here.
    return mNativeAd.isRecordedImpression();
  }

  boolean isDestroyed() {
    return mIsDestroyed;
  }
}
