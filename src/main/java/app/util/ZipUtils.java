package app.util;

import com.hwangjr.rxbus.RxBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import event.UnzipFinishedEvent;

/**
 * Unpacks a downloaded theme archive into the theme's directory, then tells the theme list and the
 * background page that the theme is ready.
 */
public class ZipUtils {

    public static void unzip(File zipFile, String destDir, String themeName) throws IOException {
        byte[] buf = new byte[8 * 1024];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
            }
        }
        RxBus.get().post(new UnzipFinishedEvent(themeName));
    }
}
