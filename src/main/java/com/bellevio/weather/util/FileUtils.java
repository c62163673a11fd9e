package com.bellevio.weather.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Files the app writes: camera shots and voice recordings, under the app's own external folders.
 */
public class FileUtils {

    /** The app's external files folder (its internal one when no external storage is there). */
    public static String getStorageDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is the fallback and a path is always returned.
        File dir = Utils.getApp().getExternalFilesDir(null);
        if (dir == null) {
            dir = Utils.getApp().getFilesDir();
        }
        // mkdirs returns false when the folder already exists; the result is ignored on purpose.
        dir.mkdirs();
        return dir.getPath();
    }

    /** A new empty file for one camera shot, named by the time it was taken. */
    public static File createCameraFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // createNewFile returns false without throwing if the name already exists; the existing
        // file is returned then.
        file.createNewFile();
        return file;
    }

    /** The camera intent that writes its picture into the given file. */
    public static Intent getTakePhotoIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the picture straight to this file, and the result
        // intent carries no image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }
}
