/*
 * Static holder for ad identifiers, exposed through the getters, and for mutable app-wide ad
 * settings and counters.
 */
package com.renvonor.compress.decompression.entity;

public class AdConfig {

    /**
     * Private constants, reachable only through the static getters below.
     */
    private static final String AD_APP_ID = "YOUR_AD_APP_ID";
    private static final String BannerCodeId = "YOUR_BANNER_CODE_ID";
    private static final String DialogCodeId = "YOUR_DIALOG_CODE_ID";
    private static final String SplashCodeId = "YOUR_SPLASH_CODE_ID";
    private static final String VideoCodeId = "YOUR_VIDEO_CODE_ID";

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static final String baseUrl = "http://203.0.113.10/m/";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    /**
     * Both counters start at zero, ads start hidden and not disabled, and both amounts start at
     * one.
     */
    public static int showDialogAdCount = 0;
    public static int showVideoCount = 0;
    public static boolean isShowAd = false;
    public static boolean adDisable = false;
    public static int rewardAmount = 1;
    public static int dialogAdAmount = 1;
}
