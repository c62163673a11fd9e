/*
 * Reads the bundled default screen's three assets and copies them once per requested screen. The
 * copies go either into folders on disk or into entries of an in-memory zip. Each copy's atlas is
 * rewritten to name that screen's own image.
 */
package app.mibetor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds theme packs for the tests from the bundled default screen: each screen gets its own
 * folder holding name.png, name.atlas and name.json, as the theme archives do.
 */
public class ThemePacks {

    /**
     * Reads a whole asset into memory in 4 KB chunks until read returns -1. The stream is closed
     * even on failure.
     */
    private static byte[] asset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        }
    }

    private static byte[][] screenFiles(Context context, String screen) throws IOException {
        String base = "theme/screen_default/screen_default";
        // Renames the image the atlas refers to. For example, for screen_rain_day the atlas then
        // names screen_rain_day.png, the file it ships beside.
        String atlas = new String(asset(context, base + ".atlas"), "UTF-8").replace("screen_default.png", screen + ".png");
        // The order is png, atlas, json, matching EXTENSIONS, so index i picks each file's suffix.
        return new byte[][]{asset(context, base + ".png"), atlas.getBytes("UTF-8"), asset(context, base + ".json")};
    }

    /**
     * Parallel to the array from screenFiles, so both must keep the same order and length.
     */
    private static final String[] EXTENSIONS = {".png", ".atlas", ".json"};

    public static void unpack(Context context, File themeDir, String... screens) throws IOException {
        for (String screen : screens) {
            byte[][] files = screenFiles(context, screen);
            File dir = new File(themeDir, screen);
            // The result of mkdirs is ignored. An existing folder is reused, and the files in it
            // are overwritten.
            dir.mkdirs();
            for (int i = 0; i < files.length; i++) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, screen + EXTENSIONS[i]))) {
                    out.write(files[i]);
                }
            }
        }
    }

    public static byte[] zip(Context context, String... screens) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String screen : screens) {
                byte[][] files = screenFiles(context, screen);
                for (int i = 0; i < files.length; i++) {
                    // Entry names such as screen_sun_day/screen_sun_day.png give the same layout
                    // that unpack writes to disk.
                    zip.putNextEntry(new ZipEntry(screen + "/" + screen + EXTENSIONS[i]));
                    zip.write(files[i]);
                    zip.closeEntry();
                }
            }
        }
        // Read only after the try block has closed the zip stream, which writes the archive's
        // central directory. Reading earlier would give an incomplete archive.
        return bytes.toByteArray();
    }
}
