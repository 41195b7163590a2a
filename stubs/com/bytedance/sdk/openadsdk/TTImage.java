package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (not served by any registry): only the members the app calls; no ad is ever filled. */
public interface TTImage {
    String getImageUrl();

    boolean isValid();
}
