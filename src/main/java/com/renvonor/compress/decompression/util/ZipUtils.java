/*
 * Builds and extracts zip archives with java.util.zip streams. zip walks each given file
 * recursively, naming entries by their path below that file's parent. unzip writes each entry
 * under the output folder after checking where its canonical path lands. Both share one buffered
 * copy loop and print the stack trace and return false on failure.
 */
package com.renvonor.compress.decompression.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * 将文件和文件夹（包含其中的内容）压缩到zipFile
     */
    public static boolean zip(List<File> files, File zipFile) {
        // Any IOException, from a source file or the target, ends the whole run and removes the
        // partial archive; an empty list yields an empty archive and true.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                addEntry(out, file, file.getName());
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            zipFile.delete();
            return false;
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // Directory entries end in a slash and are written even when empty, so a folder
            // docs/empty comes back as the entry docs/empty/.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            // listFiles returns null for an unreadable folder, whose contents are then skipped
            // without an error.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addEntry(out, child, name + "/" + child.getName());
                }
            }
        } else {
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
            out.closeEntry();
        }
    }

    /**
     * 解压到outPath文件夹
     */
    public static boolean unzip(File zipFile, String outPath) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            Path target = new File(outPath).getCanonicalFile().toPath();
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(outPath, entry.getName());
                // An entry such as ../escaped.txt resolves outside the canonical target, throws
                // here, and turns the call's result into false.
                if (!out.getCanonicalFile().toPath().startsWith(target)) {
                    throw new IOException("entry outside " + outPath + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Archives may list a file such as inner/deep.txt with no entry for inner/, so
                    // the parent folders are made here.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // Reading from the ZipInputStream stops at the end of the current entry,
                        // so only that entry's bytes are copied.
                        copy(in, os);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }
}
