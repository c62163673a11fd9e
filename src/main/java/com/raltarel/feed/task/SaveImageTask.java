/*
 * Saves the image at a URL into a "pics" folder under the app's external directory, then reports
 * the outcome with a toast. run calls saveImage on whatever thread runs the task. Only the message
 * display is posted to the main thread executor, so loading and copying stay on the calling
 * thread.
 */
package com.raltarel.feed.task;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLMedia;
import com.raltarel.core.BLMessageDigest;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.core.R;

import java.io.File;

public class SaveImageTask implements Runnable {

    private String url;

    public SaveImageTask(String url) {
        this.url = url;
    }

    /**
     * Returns the folder path on success. It returns null for a null or empty URL, or after
     * logging the reason for a failure.
     */
    private static String saveImage(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }

        File root = MsgApplication.getInstance().getExternalDir();
        String log;
        if (root == null) {
            log = "getExternalDir is null";
        } else {
            File folder = new File(root, "pics");
            if (!folder.exists()) {
                folder.mkdir();
            }

            String ext = ".jpg";
            // The file name is the MD5 of the URL. The text after the last dot is kept as the
            // suffix only if it is at most five characters including the dot: "a/b.png" gives
            // ".png", while "a.com/b" gives ".com/b" (six characters) and falls back to ".jpg".
            int idx = s.lastIndexOf(".");
            String name = BLMessageDigest.md5(s);
            if (idx >= 0 && s.substring(idx).length() <= 5) {
                ext = s.substring(idx);
            }
            File newFile = new File(folder, name + ext);

            File f = BLImageLoader.getInstance().syncLoadAsFile(s);
            if (f != null && f.exists()) {
                if (BLFile.copy(f, newFile)) {
                    BLMedia.scanPhoto(newFile.getAbsolutePath());
                    // Returns the folder rather than the saved file, and the success message shows
                    // this folder path.
                    return folder.getAbsolutePath();
                } else {
                    log = "copy failed:" + newFile;
                }
            } else {
                log = "f is invalid:" + f;
            }
        }

        // Reached only after one of the failure branches above has set log.
        BLLog.e(log);
        return null;
    }

    @Override
    public void run() {
        final String path = saveImage(url);
        MsgApplication.getMainThreadExecutor().post(new Runnable() {
            @Override
            public void run() {
                if (path == null) {
                    BLUtils.show(MsgApplication.getAppContext(), R.string.appara_save_failed);
                } else {
                    BLUtils.show(MsgApplication.getAppContext(),
                            MsgApplication.getAppContext().getResources()
                                    .getString(R.string.appara_save_success, path));
                }
            }
        });
    }
}
