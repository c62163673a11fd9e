package com.ixtavio.cmn.an.io.assets;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class AssetUtils {
    private AssetUtils() {
    }

    /** The image file of the app's assets as a drawable; null when there is none. */
    public static Drawable getDrawable(Context context, String fileName) {
        // try-with-resources closes the stream after decoding, and also on failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            return Drawable.createFromStream(in, fileName);
        } catch (IOException e) {
            // A missing asset throws IOException, which turns into null here.
            return null;
        }
    }
}
