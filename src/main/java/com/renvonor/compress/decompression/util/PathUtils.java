/*
 * Picks a path for a chosen media item: the real path if set, else the Android Q copy path, else
 * getPath.
 */
package com.renvonor.compress.decompression.util;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

public class PathUtils {

    /**
     * 选中图片的文件路径（Android Q 起 getPath 为 content uri）
     */
    public static String getRealPath(LocalMedia media) {
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath();
    }
}
