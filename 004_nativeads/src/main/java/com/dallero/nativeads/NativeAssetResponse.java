/*
 * Builds one NativeAdData from a JSON object by walking every NativeResponseParameter. It reads
 * each key that is present with the getter for that value's kind and hands the value to the
 * matching builder setter. The data is built once, in the constructor.
 */
package com.dallero.nativeads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad parsed from a JSON object whose keys are NativeResponseParameter names. Keys of no
 * parameter are skipped, and a missing key leaves its field null.
 */
public class NativeAssetResponse {
    private final NativeAdData nativeAdData;

    public NativeAssetResponse(String json) throws JSONException {
        this(new JSONObject(json));
    }

    /**
     * Package-private so NativeAdResponse can pass in array elements that are already parsed; the
     * public constructor parses a string and then comes here.
     */
    NativeAssetResponse(JSONObject json) throws JSONException {
        NativeAdData.Builder builder = new NativeAdData.Builder();
        for (NativeResponseParameter parameter : NativeResponseParameter.values()) {
            if (!json.has(parameter.name)) {
                continue;
            }
            // The case number is NativeResponseParameterSwitchMap.ordinalMap at the parameter's
            // ordinal. A value its getter can't read or coerce throws JSONException, which aborts
            // the whole parse.
            switch (NativeResponseParameterSwitchMap.ordinalMap[parameter.ordinal()]) {
                case 1:
                    // Each array element is read as a string and becomes one NativeScreenShot, in
                    // order; an empty JSON array gives an empty screenshot array.
                    JSONArray urls = json.getJSONArray(parameter.name);
                    NativeScreenShot[] screenshots = new NativeScreenShot[urls.length()];
                    for (int i = 0; i < screenshots.length; i++) {
                        screenshots[i] = new NativeScreenShot(urls.getString(i));
                    }
                    builder.screenshots(screenshots);
                    break;
                case 2:
                    builder.appId(json.getString(parameter.name));
                    break;
                case 3:
                    builder.iconImageUrl(json.getString(parameter.name));
                    break;
                case 4:
                    builder.mainImageUrl(json.getString(parameter.name));
                    break;
                case 5:
                    builder.impressionTracker(json.getString(parameter.name));
                    break;
                case 6:
                    builder.clickDestinationUrl(json.getString(parameter.name));
                    break;
                case 7:
                    builder.callToAction(json.getString(parameter.name));
                    break;
                case 8:
                    builder.title(json.getString(parameter.name));
                    break;
                case 9:
                    builder.promoText(json.getString(parameter.name));
                    break;
                case 10:
                    // getDouble also reads integer JSON numbers, so a rating of 3 becomes 3f; the
                    // cast to float may round longer decimals.
                    builder.rating((float) json.getDouble(parameter.name));
                    break;
                case 11:
                    builder.text(json.getString(parameter.name));
                    break;
                // A parameter with no case leaves its field unset on the builder.
                default:
                    break;
            }
        }
        nativeAdData = builder.createNativeAdData();
    }

    public NativeAdData getNativeAdData() {
        return nativeAdData;
    }
}
