/*
 * Converts dp to whole pixels, rounding: 3 dp at density 2.75 gives 8.
 */
package com.renvonor.compress.decompression.util;

import android.content.Context;

public class MiscUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
