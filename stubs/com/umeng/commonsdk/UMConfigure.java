package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the Umeng common SDK (not served by any registry): keeps what it is given, sends nothing. */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
