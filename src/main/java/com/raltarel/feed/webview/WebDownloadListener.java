/*
 * Handles WebView download requests by asking the user, in a modal dialog on the hosting Activity,
 * whether to fetch the file, then handing the URL to the app's download manager. The dialog text
 * is built from a derived file name, a warning shown only on mobile data, and the size when it is
 * known.
 */
package com.raltarel.feed.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.ui.AlertDialog;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;

public class WebDownloadListener implements DownloadListener {

    private Context context;

    public WebDownloadListener(Context context) {
        this.context = context;
    }

    public void onDestroy() {

    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Activity act = null;
        if (context instanceof Activity) {
            act = (Activity) context;
        }
        // The dialog builder is given an Activity, so a non-Activity context ends the request with
        // only a log entry and no download.
        if (act == null) {
            BLLog.d("Context is not activity");
            return;
        }

        String fileName = BLFile.getFileName(url);
        // When the name taken from the URL has no extension, the name is guessed instead from the
        // URL, the Content-Disposition header and the MIME type.
        if (TextUtils.isEmpty(BLFile.getFileExtension(fileName))) {
            fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(R.string.araapp_browser_download_tip_title);
        String message = "";
        if (BLNetwork.isMobileNetwork(context)) {
            message += context.getString(R.string.araapp_browser_download_mobile_network) + "\n\n";
        }
        message += fileName + "\n";
        // A length of zero or less, which is how WebView reports an unknown size, leaves the size
        // line out.
        if (contentLength > 0) {
            message += context.getString(R.string.araapp_browser_download_tip_size) + Formatter.formatShortFileSize(context, contentLength);
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.araapp_browser_download_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                long insertId = FeedApp.getSingleton().getDownloadManager().start(url);
                // Only a positive id from the download manager counts as started, so zero or a
                // negative id shows the failure toast.
                if (insertId > 0) {
                    BLUtils.show(context, R.string.araapp_browser_download_start);
                } else {
                    BLUtils.show(context, R.string.araapp_browser_download_fail_app);
                }
            }
        });
        builder.setNegativeButton(R.string.araapp_browser_download_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Back presses and outside taps don't dismiss the dialog, so the user must pick download
        // or cancel, and cancel does nothing.
        builder.setCancelable(false);
        builder.show();
    }

}
