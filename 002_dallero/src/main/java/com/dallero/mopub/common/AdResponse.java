/*
 * Holds an ad server's answer as immutable values: the markup, impression URL, size, display
 * flags, animation name and refresh time. It can be written to an Android Parcel and rebuilt from
 * one through CREATOR, which must read the fields in exactly the order writeToParcel writes them.
 * Adding a field therefore means changing the constructor, CREATOR and writeToParcel together.
 */
package com.dallero.mopub.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's answer to an ad request, as AdConfiguration keeps it.
 */
public class AdResponse implements Parcelable {
    /**
     * Refresh interval in milliseconds, which AdConfigurationTest reads back as 30000.
     */
    private final int refreshTimeMilliseconds;
    /**
     * The ad's markup, which AdConfiguration exposes as its response string.
     */
    private final String entityData;
    private final String impressionUrl;
    private final int width;
    private final int height;
    private final boolean fullScreen;
    private final boolean hideCloseButton;
    private final String animation;

    public AdResponse(int refreshTimeMilliseconds, String entityData, String impressionUrl, int width,
                      int height, boolean fullScreen, boolean hideCloseButton, String animation) {
        this.refreshTimeMilliseconds = refreshTimeMilliseconds;
        this.entityData = entityData;
        this.impressionUrl = impressionUrl;
        this.width = width;
        this.height = height;
        this.fullScreen = fullScreen;
        this.hideCloseButton = hideCloseButton;
        this.animation = animation;
    }

    public int getRefreshTimeMilliseconds() {
        return refreshTimeMilliseconds;
    }

    public String getEntityData() {
        return entityData;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isHideCloseButton() {
        return hideCloseButton;
    }

    public String getAnimation() {
        return animation;
    }

    /**
     * Reads in constructor argument order. A read out of order takes bytes meant for another
     * field, so this order must match writeToParcel.
     */
    public static final Parcelable.Creator<AdResponse> CREATOR = new Parcelable.Creator<AdResponse>() {
        @Override
        public AdResponse createFromParcel(Parcel in) {
            // Booleans travel as ints, and any nonzero value reads back as true.
            return new AdResponse(in.readInt(), in.readString(), in.readString(), in.readInt(),
                    in.readInt(), in.readInt() != 0, in.readInt() != 0, in.readString());
        }

        @Override
        public AdResponse[] newArray(int size) {
            return new AdResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcelled content holds no file descriptors, so no special flags are set.
        return 0;
    }

    /**
     * Writes the constructor's arguments in its order, as CREATOR reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(refreshTimeMilliseconds);
        dest.writeString(entityData);
        dest.writeString(impressionUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        // true is written as 1 and false as 0, which matches the != 0 test in CREATOR.
        dest.writeInt(fullScreen ? 1 : 0);
        dest.writeInt(hideCloseButton ? 1 : 0);
        dest.writeString(animation);
    }
}
