/*
 * Static file helpers for renaming, moving, deleting, creating folders, sharing and making a
 * timestamp name; moveFile is a rename, and shareFile takes its content uri from
 * IntentUtils.getUri.
 */
package com.renvonor.compress.decompression.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * 重命名，目标已存在或失败时返回null
     */
    public static File renameFile(String oldPath, String newPath) {
        File to = new File(newPath);
        // The existence check keeps an existing target from being replaced; renameTo returning
        // false, as it can across storage volumes, also gives null.
        return !to.exists() && new File(oldPath).renameTo(to) ? to : null;
    }

    public static String generateFileName() {
        // Gives 14 digits, from year down to seconds, with no separators, in the device's default
        // time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static boolean moveFile(File file, String newPath) {
        return renameFile(file.getAbsolutePath(), newPath) != null;
    }

    public static File getOrCreateDir(String path) {
        File dir = new File(path);
        // mkdirs also creates missing parents and returns false when the folder already exists;
        // its result is ignored, so callers get the File either way.
        dir.mkdirs();
        return dir;
    }

    public static void shareFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, IntentUtils.getUri(context, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * 删除文件夹及其中的内容
     */
    public static boolean deleteDir(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                // Stops at the first child that cannot be deleted and returns false, leaving the
                // rest and the folder in place.
                if (child.isDirectory() ? !deleteDir(child.getAbsolutePath()) : !child.delete()) {
                    return false;
                }
            }
        }
        // For a plain file or an empty folder the loop does nothing, so only this delete runs.
        return new File(path).delete();
    }
}
