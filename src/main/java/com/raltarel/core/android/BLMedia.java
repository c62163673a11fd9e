package com.raltarel.core.android;

import android.media.MediaScannerConnection;

import com.raltarel.core.msg.MsgApplication;

/**
 * Tells the media scanner about a new file so galleries list it.
 */
public class BLMedia {

    public static void scanPhoto(String path) {
        // A null MIME type lets the scanner infer it from the extension. With no callback,
        // completion is not reported.
        MediaScannerConnection.scanFile(MsgApplication.getAppContext(), new String[]{path}, null,
                null);
    }
}
