package app.util;

import com.hwangjr.rxbus.RxBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import event.UnzipFinishedEvent;

/**
 * Extracts a theme archive and tells the bus which theme is ready.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zipFile under destDir, keeping the archive's folders, then posts an
     * UnzipFinishedEvent for themeName. An entry that would land outside destDir stops the
     * extraction with an IOException.
     */
    public static void unzip(File zipFile, String destDir, String themeName) throws IOException {
        File dest = new File(destDir);
        // The trailing separator makes the prefix check exact: with destDir /a/theme, an entry
        // resolving to /a/themeX would otherwise pass.
        String destPath = dest.getCanonicalPath() + File.separator;
        // One 8 KiB buffer is shared by the copies of all entries.
        byte[] buf = new byte[8 * 1024];
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // The canonical path resolves ".." and symbolic links, so an entry named ../x is
                // caught before anything of it is written.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive may list a file before its folder, or have no folder entries at all.
                out.getParentFile().mkdirs();
                copy(zis, out, buf);
            }
        }
        // Posted only after every entry is written; any exception skips it.
        RxBus.get().post(new UnzipFinishedEvent(themeName));
    }

    private static void copy(InputStream in, File out, byte[] buf) throws IOException {
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
            int len;
            // in is the zip stream: -1 marks the end of the current entry, and it must stay open
            // for the next one.
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        }
    }
}
