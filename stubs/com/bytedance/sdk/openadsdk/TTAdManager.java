package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ad SDK (not served by any registry): only the members the app calls; no ad is ever filled. */
public class TTAdManager {
    private static final int NO_AD = 20001;

    public void setDirectDownloadNetworkType(int... types) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                listener.onError(NO_AD, "no ad filled");
            }

            @Override
            public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
                listener.onError(NO_AD, "no ad filled");
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, "no ad filled");
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                listener.onError(NO_AD, "no ad filled");
            }
        };
    }
}
