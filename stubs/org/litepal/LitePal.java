package org.litepal;

import android.content.Context;

/** Stand-in for LitePal (not served by any registry): the app only initialises it, so it keeps the context. */
public final class LitePal {
    public static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
