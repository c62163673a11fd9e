/*
 * Captures a feed report screenshot to disk. saveCaptureImage writes the bitmap as a low-quality
 * JPEG (.cap) into a Capture folder under the app cache, packs it into a single-entry zip (.cdt),
 * and passes the zip to WkFeedReportEncryptionUtils. If that call returns a non-empty regular
 * file, the file is put at the zip's path. getShotId supplies the base name the two files share,
 * and closeStream and deleteFile are cleanup helpers. The .cap file is deleted as soon as packing
 * ends, whatever the outcome.
 */
package com.raltarel.feed.jubao;

import android.graphics.Bitmap;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WkFeedReportUtil {

    public static final String FILE_CAPTURE_SUFFIX = ".cap";
    public static final String FILE_ZIP_SUFFIX = ".cdt";

    /**
     * One instance is shared by every getShotId call, and its 14-character pattern forms the
     * leading part of each shot id.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss");

    /**
     * Writes file into a new zip at zipFile as its only entry, named by its bare file name,
     * copying in 1 KB chunks. It returns true once the loop ends without an exception from opening
     * or writing the zip; a read error inside the entry is only logged. A null file makes
     * files[0].exists() throw, so the result is false.
     */
    private static boolean zipFile(File zipFile, File file) {
        boolean succ = false;
        ZipOutputStream zos = null;
        try {
            File[] files = new File[]{file};
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            for (int i = 0; i < files.length; i++) {
                if (!files[i].exists() || !files[i].isFile() || !files[i].canRead()) {
                    if (files[i] == file) {
                        break;
                    }

                    continue;
                }

                InputStream is = null;
                try {
                    is = new FileInputStream(files[i]);
                    zos.putNextEntry(new ZipEntry(files[i].getName()));
                    byte[] data = new byte[1024];
                    int len = 0;
                    while ((len = is.read(data)) > -1) {
                        zos.write(data, 0, len);
                        zos.flush();
                    }
                } catch (Exception e) {
                    BLLog.e(e);
                } finally {
                    WkFeedReportUtil.closeStream(is);
                }
            }
            succ = true;
        } catch (Exception e) {
            BLLog.e(e);
        } finally {
            // the source file is removed once it has been packed
            if (file != null) {
                file.delete();
            }
            WkFeedReportUtil.closeStream(zos);
        }

        return succ;
    }

    /**
     * Closes obj if it is non-null and prints any failure instead of rethrowing, so it can sit in
     * finally blocks without replacing the exception already in flight.
     */
    public static void closeStream(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete does nothing on
     * a non-empty directory. Null or missing paths are ignored.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
            }
            try {
                file.delete();
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
    }

    /**
     * Creates the folder on first use. The mkdirs result is not checked, so a failed creation only
     * shows up when a later write into the folder fails.
     */
    public static File getCaptureDirectory() {
        File dir = new File(MsgApplication.getAppContext().getCacheDir(),
                "Capture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Builds the id from the current time plus the characters after "0." in Math.random's text.
     * For example, a random of 0.5 gives the 14-digit timestamp followed by "5", 15 characters in
     * all. Anything 32 characters or longer is cut to 32. If formatting throws, a 32-character
     * UUID string is used instead.
     */
    public static String getShotId() {
        String uuid = null;
        try {
            String random = String.valueOf(Math.random());
            random = random.substring(2);
            uuid = dateFormat.format(new Date()) + random;
            if (uuid.length() >= 32) {
                uuid = uuid.substring(0, 32);
            }
        } catch (Exception e) {
            uuid = getUUID();
        }

        return uuid;
    }

    /**
     * Takes a random UUID and removes its four dashes, leaving 32 hex characters.
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String s = uuid.toString();
        return s.replace("-", "");
    }

    /**
     * Returns the .cdt path in every branch, so whether a file exists there depends on which
     * branch ran. When encryptFile returns a non-empty regular file, the zip is deleted and that
     * file is renamed onto the zip's path, so callers use one name either way.
     */
    public static File saveCaptureImage(Bitmap bitmap, String shotId) {
        File zipFile = new File(getCaptureDirectory(), shotId + FILE_ZIP_SUFFIX);
        if (zipFile(zipFile, saveImage(bitmap, shotId))) {
            try {
                File encryFile = WkFeedReportEncryptionUtils.encryptFile(zipFile);
                if (encryFile != null && encryFile.exists()
                        && encryFile.isFile() && encryFile.length() > 0) {
                    String path = zipFile.getAbsolutePath();
                    zipFile.delete();
                    encryFile.renameTo(new File(path));
                } else {
                    zipFile.delete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return zipFile;
    }

    /**
     * Uses JPEG quality 10. The File is returned even when compress fails, in which case the file
     * may exist but be empty. It is null only if building the path itself threw.
     */
    public static File saveImage(Bitmap bitmap, String shotId) {
        File file = null;
        String tmpShotName = shotId + FILE_CAPTURE_SUFFIX;
        FileOutputStream outSteam = null;
        try {
            file = new File(WkFeedReportUtil.getCaptureDirectory(),
                    tmpShotName);
            outSteam = new FileOutputStream(file);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 10, outSteam);
            outSteam.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WkFeedReportUtil.closeStream(outSteam);
        }
        return file;
    }
}
