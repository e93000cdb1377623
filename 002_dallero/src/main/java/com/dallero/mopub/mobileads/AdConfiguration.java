/*
 * Keeps the state of one ad unit: a SHA-1 hash of the device's ANDROID_ID, a generated broadcast
 * identifier, the ad unit id, the latest AdResponse and a refresh interval. The constructor first
 * resets the fields to defaults and then fills in the hash and identifier. addHttpResponse stores
 * a response and takes its refresh time. Getters read through to that response, returning null, 0
 * or false when none is stored. The Parcel constructor and writeToParcel move the same five fields
 * in the same order.
 */
package com.dallero.mopub.mobileads;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.dallero.mopub.common.AdResponse;
import com.dallero.mopub.common.util.Utils;

/**
 * Holds ad state.
 */
public class AdConfiguration implements Parcelable {
    /**
     * Refresh interval used until a response or setter replaces it: 60000 ms, i.e. 60 seconds.
     */
    private static final int DEFAULT_REFRESH_TIME_MILLISECONDS = 60000;

    private String mHashedUdid;
    private long mBroadcastIdentifier;

    private String mAdUnitId;
    private AdResponse adResponse;


    private int mRefreshTimeMilliseconds;

    public AdConfiguration(Context context) {
        setDefaults();

        if (context != null) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // A missing ANDROID_ID is replaced by an empty string, so sha1 always gets a non-null
            // input.
            if (deviceId == null) {
                deviceId = "";
            }

            mHashedUdid = Utils.sha1(deviceId);
        } else {
            mHashedUdid = null;
        }

        // Unique identifier for this configuration.
        mBroadcastIdentifier = Utils.generateUniqueId();
    }

    public void cleanup() {
        // Resets through setDefaults, which leaves mHashedUdid untouched but sets the broadcast
        // identifier back to 0.
        setDefaults();
    }

    public void addHttpResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
        // Overwrites any interval set earlier with setRefreshTimeMilliseconds, and a later setter
        // call overrides this value in turn.
        mRefreshTimeMilliseconds = adResponse.getRefreshTimeMilliseconds();
    }

    // Getters
    public String getAdUnitId() { return mAdUnitId; }

    public String getResponseString() {
        if (adResponse != null) {
            return adResponse.getEntityData();
        }
        return null;

    }

    public long getBroadcastIdentifier() {
        return mBroadcastIdentifier;
    }

    public String getImpressionUrl() {
        if (adResponse != null) {
            return adResponse.getImpressionUrl();
        }
        return null;
    }

    public int getWidth() {
        if (adResponse != null) {
            return adResponse.getWidth();
        }
        return 0;
    }

    public int getHeight() {
        if (adResponse != null) {
            return adResponse.getHeight();
        }
        return 0;
    }

    public boolean isFullScreen() {
        if (adResponse != null) {
            return adResponse.isFullScreen();
        }
        return false;
    }

    public boolean isHideCloseButton() {
        if (adResponse != null) {
            return adResponse.isHideCloseButton();
        }
        return false;
    }

    public String getAnimation() {
        if (adResponse != null) {
            return adResponse.getAnimation();
        }
        return null;
    }

    public int getRefreshTimeMilliseconds() {
        return mRefreshTimeMilliseconds;
    }

    // Setters
    public void setAdUnitId(final String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setRefreshTimeMilliseconds(int refreshTimeMilliseconds) {
        mRefreshTimeMilliseconds = refreshTimeMilliseconds;
    }

    String getHashedUdid() {
        return mHashedUdid;
    }

    /**
     * Runs before the broadcast identifier is generated in the constructor, so a new instance
     * keeps its generated identifier.
     */
    private void setDefaults() {
        adResponse = null;
        mBroadcastIdentifier = 0;
        mAdUnitId = null;
        mRefreshTimeMilliseconds = DEFAULT_REFRESH_TIME_MILLISECONDS;
    }

    /*
     * Parcelable implementation
     */

    public static final Parcelable.Creator<AdConfiguration> CREATOR
            = new Parcelable.Creator<AdConfiguration>() {
        @Override
        public AdConfiguration createFromParcel(Parcel in) {
            return new AdConfiguration(in);
        }

        @Override
        public AdConfiguration[] newArray(int size) {
            return new AdConfiguration[size];
        }
    };

    /**
     * Does not call setDefaults; every field comes from the parcel and must be read in the exact
     * order writeToParcel writes it.
     */
    protected AdConfiguration(Parcel in) {
        mHashedUdid = in.readString();
        mBroadcastIdentifier = in.readLong();
        mAdUnitId = in.readString();
        // Uses this class's class loader to rebuild the AdResponse; a null written by
        // writeParcelable is read back as null.
        adResponse = in.readParcelable(AdConfiguration.class.getClassLoader());
        mRefreshTimeMilliseconds = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHashedUdid);
        dest.writeLong(mBroadcastIdentifier);
        dest.writeString(mAdUnitId);
        dest.writeParcelable(adResponse, 0);
        dest.writeInt(mRefreshTimeMilliseconds);
    }
}
