/*
 * Opens or shares files through other apps by wrapping them in FileProvider content uris. Each
 * openX method passes a fixed MIME type to open, which starts an ACTION_VIEW intent with read
 * access granted on the uri.
 */
package com.renvonor.compress.decompression.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用其他应用打开文件
 */
public class IntentUtils {

    /**
     * Package-private, because FileUtils.shareFile also uses it.
     */
    static Uri getUri(Context context, File file) {
        // A provider with this authority must be declared and its paths must cover the file, or
        // FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static void open(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, file), type);
        // NEW_TASK lets a context that is not an activity start the viewer; the read grant lets
        // the viewer open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app handles the type; nothing here catches it.
        context.startActivity(intent);
    }

    public static void openPdf(Context context, File file) {
        open(context, file, "application/pdf");
    }

    public static void openWord(Context context, File file) {
        open(context, file, "application/msword");
    }

    public static void openPowerPoint(Context context, File file) {
        open(context, file, "application/vnd.ms-powerpoint");
    }

    public static void openExcel(Context context, File file) {
        open(context, file, "application/vnd.ms-excel");
    }

    public static void openVideo(Context context, File file) {
        open(context, file, "video/*");
    }

    public static void openAudio(Context context, File file) {
        open(context, file, "audio/*");
    }

    public static void openText(Context context, File file) {
        open(context, file, "text/plain");
    }

    public static void openImage(Context context, File file) {
        open(context, file, "image/*");
    }

    public static void openFile(Context context, File file) {
        // A wildcard type lets any app that accepts all types offer to open the file.
        open(context, file, "*/*");
    }
}
