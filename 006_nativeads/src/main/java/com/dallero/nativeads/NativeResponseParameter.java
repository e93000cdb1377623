/*
 * Lists the keys that NativeAssetResponse reads. Each constant's ordinal indexes
 * NativeResponseParameterSwitchMap.ordinalMap, so adding or reordering constants changes which
 * parsing case each key reaches.
 */
package com.dallero.nativeads;

/**
 * The keys of the ad JSON; name is the key as the server writes it.
 */
public enum NativeResponseParameter {
    SCREENSHOTS("screenshots"),
    APP_ID("app_id"),
    ICON_IMAGE("icon_image"),
    MAIN_IMAGE("main_image"),
    IMPRESSION_TRACKER("impression_tracker"),
    CLICK_DESTINATION("click_destination"),
    CALL_TO_ACTION("call_to_action"),
    TITLE("title"),
    PROMO_TEXT("promo_text"),
    RATING("rating"),
    TEXT("text");

    public final String name;

    NativeResponseParameter(String name) {
        this.name = name;
    }
}
