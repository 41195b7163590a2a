package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK (not served by any registry): keeps what it is given, sends nothing. */
public final class MobclickAgent {
    public static PageMode pageMode;

    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
