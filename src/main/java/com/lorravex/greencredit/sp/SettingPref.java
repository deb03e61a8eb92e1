/*
 * Stores the scan-guide flag and a location string in the "setting" file; clearSetting commits an
 * emptied file.
 */
package com.lorravex.greencredit.sp;

import com.lorravex.greencredit.utils.BasePref;

@PrefName(PrefNames.Setting)
public class SettingPref extends BasePref {

    private final static String IS_SCAN_GUIDE = "isScanGuide";

    private final static String LOCATION = "location";

    public static void clearSetting() {
        edit().clear().commit();
    }

    /**
     * Writes the same isScanGuide key as saveIsScanGuide, so getIsScanGuide reflects whichever of
     * the two ran last.
     */
    public static void saveIsFirstInstall(boolean flag) {
        edit().putBoolean(IS_SCAN_GUIDE, flag).commit();
    }

    /**
     * False until either saver has run.
     */
    public static boolean getIsScanGuide() {
        return getPref().getBoolean(IS_SCAN_GUIDE, false);
    }

    public static void saveIsScanGuide(boolean isScanGuide) {
        edit().putBoolean(IS_SCAN_GUIDE, isScanGuide).commit();
    }

    public static String getLocation() {
        return getPref().getString(LOCATION, "");
    }

    public static void saveLocation(String location) {
        edit().putString(LOCATION, location).commit();
    }
}
