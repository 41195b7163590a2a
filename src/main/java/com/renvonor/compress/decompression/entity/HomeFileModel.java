/*
 * Describes one file row and classifies it by extension. setFlagAndIcon takes the text from the
 * last dot of fileName, tests it case-insensitively against fixed groups in a set order, and
 * stores a type flag from 1 to 10 plus an icon resource. The extension lists are static, filled on
 * first use and shared by all instances. Pictures get flag 9 but no icon, and the list adapter
 * shows the file image for them instead.
 */
package com.renvonor.compress.decompression.entity;

import android.text.TextUtils;

import com.renvonor.compress.decompression.R;

import java.io.File;
import java.util.ArrayList;

public class HomeFileModel {

    private int flag;//1:zip；2：pdf；3：word；4：ppt；5：excel；6：video；7：music；8：text；9：picture；10：未知类型
    private String fileName;
    private String folderPath;//文件夹所在路径
    private int icon;
    private String time;
    private String count;
    private File file;

    /**
     * Each list is filled on its first check and never cleared, so it is built once per process.
     */
    private static final ArrayList<String> ZIP = new ArrayList<>();
    private static final ArrayList<String> VIDEO = new ArrayList<>();
    private static final ArrayList<String> MUSIC = new ArrayList<>();
    private static final ArrayList<String> PICTURE = new ArrayList<>();

    /**
     * The suffix includes the leading dot, so ".ZIP" matches ".zip" but "zip" without a dot would
     * not.
     */
    private boolean isZip(String postfix) {
        if (ZIP.isEmpty()) {
            ZIP.add(".7z");
            ZIP.add(".zip");
            ZIP.add(".rar");
        }
        for (String type : ZIP) {
            if (type.equalsIgnoreCase(postfix))
                return true;
        }
        return false;
    }

    private boolean isVideo(String postfix) {
        if (VIDEO.isEmpty()) {
            VIDEO.add(".avi");
            VIDEO.add(".mov");
            VIDEO.add(".rmvb");
            VIDEO.add(".rm");
            VIDEO.add(".flv");
            VIDEO.add(".mp4");
            VIDEO.add(".3gp");
        }
        for (String type : VIDEO) {
            if (type.equalsIgnoreCase(postfix))
                return true;
        }
        return false;
    }

    private boolean isMusic(String postfix) {
        if (MUSIC.isEmpty()) {
            MUSIC.add(".mpeg");
            MUSIC.add(".mp3");
            // Only the whole suffix from the last dot is compared, so "a.mpeg-4" yields ".mpeg-4"
            // and matches this entry.
            MUSIC.add(".mpeg-4");
            MUSIC.add(".midi");
            MUSIC.add(".wma");
            MUSIC.add(".flac");
            MUSIC.add(".m4a");
            MUSIC.add(".mid");
            MUSIC.add(".xmf");
            MUSIC.add(".ogg");
            MUSIC.add(".wav");
        }
        for (String type : MUSIC) {
            if (type.equalsIgnoreCase(postfix))
                return true;
        }
        return false;
    }

    private boolean isPicture(String postfix) {
        if (PICTURE.isEmpty()) {
            PICTURE.add(".gif");
            PICTURE.add(".png");
            PICTURE.add(".jpg");
            PICTURE.add(".jpeg");
            PICTURE.add(".webp");
            PICTURE.add(".bmp");
        }
        for (String type : PICTURE) {
            if (type.equalsIgnoreCase(postfix))
                return true;
        }
        return false;
    }

    public String getCount() {
        return count;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFlag() {
        return flag;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getIcon() {
        return icon;
    }

    public String getTime() {
        return time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 根据后缀名设置flag
     */
    public void setFlagAndIcon() {
        // A null or empty name is unknown (flag 10) without looking for an extension.
        if (TextUtils.isEmpty(fileName)) {
            setFlag(10);
            setIcon(R.mipmap.ic_file_unknown);
        } else {
            int index = fileName.lastIndexOf(".");
            // index > 0 needs a dot after the first character, so ".zip" alone (index 0) and names
            // with no dot (index -1) fall through to unknown. Only the last extension counts:
            // "data.tar.gz" yields ".gz", which matches no group and gives flag 10.
            if (index > 0) {
                String postfix = fileName.substring(index);
                // The first matching group returns. None of the listed suffixes appears in two
                // groups, so the order of the tests does not change the result.
                if (isZip(postfix)) {
                    setFlag(1);
                    setIcon(R.mipmap.ic_file_zip);
                    return;
                }
                // Example: "Report.DOCX" yields ".DOCX", which fails the zip and PDF tests, then
                // equals ".docx" ignoring case, giving flag 3 and the Word icon.
                if (postfix.equalsIgnoreCase(".PDF")) {
                    setFlag(2);
                    setIcon(R.mipmap.ic_file_pdf);
                    return;
                }
                if (postfix.equalsIgnoreCase(".doc") || postfix.equalsIgnoreCase(".docx")) {
                    setFlag(3);
                    setIcon(R.mipmap.ic_file_word);
                    return;
                }
                if (postfix.equalsIgnoreCase(".ppt") || postfix.equalsIgnoreCase(".pptx")) {
                    setFlag(4);
                    setIcon(R.mipmap.ic_file_ppt);
                    return;
                }
                if (postfix.equalsIgnoreCase(".xls") || postfix.equalsIgnoreCase(".xlsx")) {
                    setFlag(5);
                    setIcon(R.mipmap.ic_file_excel);
                    return;
                }
                if (isVideo(postfix)) {
                    setFlag(6);
                    setIcon(R.mipmap.ic_file_video);
                    return;
                }
                if (isMusic(postfix)) {
                    setFlag(7);
                    setIcon(R.mipmap.ic_file_music);
                    return;
                }
                if (postfix.equalsIgnoreCase(".txt")) {
                    setFlag(8);
                    setIcon(R.mipmap.ic_file_text);
                    return;
                }
                // No icon is set here, so icon keeps any earlier value; rows with flag 9 show the
                // picture file instead.
                if (isPicture(postfix)) {
                    setFlag(9);
                    return;
                }
            }
            // Reached both when no usable dot exists and when the suffix matches no group.
            setFlag(10);
            setIcon(R.mipmap.ic_file_unknown);
        }
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
