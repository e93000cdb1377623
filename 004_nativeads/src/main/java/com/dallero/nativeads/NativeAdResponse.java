/*
 * Parses the whole response array in the constructor, turning each element into NativeAdData
 * through NativeAssetResponse in array order. Malformed JSON or a non-object element throws
 * JSONException, so no half-built response is ever returned.
 */
package com.dallero.nativeads;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an ad request: a JSON array of ads, each parsed as a NativeAssetResponse. An
 * empty array means the server had no ad.
 */
public class NativeAdResponse {
    private final List<NativeAdData> ads = new ArrayList<>();

    public NativeAdResponse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            ads.add(new NativeAssetResponse(array.getJSONObject(i)).getNativeAdData());
        }
    }

    public List<NativeAdData> getAds() {
        return ads;
    }
}
