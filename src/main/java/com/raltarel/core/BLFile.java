package com.raltarel.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers: whole-file reads and writes, copies, and names and sizes for display.
 */
public class BLFile {

    /**
     * Returns the whole file, or null when the path is null, names no regular file (missing or a
     * directory), or cannot be read. Read errors are logged.
     */
    public static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            BLLog.e(e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Reads to the end in 8 KB chunks and holds everything in memory. The caller still owns the
     * stream and must close it.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Overwrites an existing file. The mkdirs result is not checked, so a parent that cannot be
     * made shows up as the open failing, which returns false.
     */
    public static boolean writeFile(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            BLLog.e(e);
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean copy(File src, File dst) {
        // The copy goes through memory, so the whole source is held at once. A null or unreadable
        // src gives false.
        byte[] data = readFile(src != null ? src.getAbsolutePath() : null);
        return data != null && writeFile(dst, data);
    }

    /**
     * The last path segment of a URL or path, without its query or fragment.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * The extension after the last dot of the name, or "" when it has none.
     */
    public static String getFileExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a directory, e.g. "a.b/c" gives "".
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return "";
        }
        return name.substring(dot + 1);
    }

    /**
     * A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Stops at TB, so larger sizes show as 1024TB or more. Negative sizes never enter the
        // loop.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Byte counts print without decimals, e.g. 1000 gives "1000B".
        if (unit == 0) {
            return size + units[0];
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /**
     * Like formatFileSize with one decimal, e.g. 1536 gives "1.5K".
     */
    public static String getHumanFileSize(long size) {
        String[] units = {"B", "K", "M", "G", "T"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + units[0];
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /**
     * Accepts null. A close failure is logged, not thrown.
     */
    public static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                BLLog.e(e);
            }
        }
    }
}
