/*
 * Sets up the ad SDK once per process with a fixed configuration and hands out its ad manager.
 * Callers must run init before getAdManager, which otherwise throws; the static flag records
 * whether init has run.
 */
package com.renvonor.compress.decompression.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renvonor.compress.decompression.entity.AdConfig;

public class AdSdkInitializer {
    /**
     * Becomes true only after TTAdSdk.init returns, so a second init call does nothing.
     */
    private static boolean sdkInitialized;

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .useTextureView(false)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }

    private static void initSdk(Context context) {
        if (!sdkInitialized) {
            TTAdSdk.init(context, buildConfig());
            sdkInitialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        // Fails fast if init was never called, instead of returning an unconfigured manager.
        if(!sdkInitialized) throw new RuntimeException("TTAdSdk is not init, please check.");
        TTAdManager manager = TTAdSdk.getAdManager();
        // 设置允许直接下载的网络类型
        if(!AdConfig.adDisable){
            // The direct-download network types are reset on every call, and the list depends on
            // AdConfig.adDisable.
            manager.setDirectDownloadNetworkType(4, 5, 3);
        } else {
            manager.setDirectDownloadNetworkType(2);
        }
        return manager;
    }

    public static void init(Context context) {
        initSdk(context);
    }
}
