/*
 * Fills a static int table, indexed by NativeResponseParameter ordinal, with case numbers 1
 * through 11 in the order the constants appear below, so callers can switch on fixed small ints
 * rather than on the enum itself.
 */
package com.dallero.nativeads;

// Maps each NativeResponseParameter ordinal to a switch case index; unknown constants are skipped.
class NativeResponseParameterSwitchMap {
    /**
     * Sized to the enum's constant count so every ordinal is a valid index; any ordinal left
     * unassigned keeps the default 0, which matches none of the case numbers 1 to 11.
     */
    static final int[] ordinalMap =
    new int[NativeResponseParameter.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // entry at 0 while the rest are still filled.
        try {
            ordinalMap[
            NativeResponseParameter.SCREENSHOTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[NativeResponseParameter.APP_ID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[
            NativeResponseParameter.ICON_IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[
            NativeResponseParameter.MAIN_IMAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[
            NativeResponseParameter.IMPRESSION_TRACKER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[
            NativeResponseParameter.CLICK_DESTINATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[
            NativeResponseParameter.CALL_TO_ACTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[NativeResponseParameter.TITLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[
            NativeResponseParameter.PROMO_TEXT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[NativeResponseParameter.RATING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // TEXT takes the highest case number; if its ordinal were 3, ordinalMap[3] would hold 11.
        try {
            ordinalMap[NativeResponseParameter.TEXT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
