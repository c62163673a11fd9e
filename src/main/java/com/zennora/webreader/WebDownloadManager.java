/*
 * Downloads a web file through the system DownloadManager and, when it finishes, opens it in a
 * viewer or installer. startDownload enqueues the request, records the id and target file in
 * static collections, and registers one shared DownloadReceiver. On completion, the receiver calls
 * installApk, which builds a URI suited to the platform level and chooses a MIME type from those
 * records or from DownloadManager. All state is static, so it is shared across every caller in the
 * process.
 */
package com.zennora.webreader;

import reader.sdk.core.log.Logger;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WebDownloadManager {
    /**
     * Ids enqueued by startDownload; the receiver removes each one when its completion broadcast
     * arrives.
     */
    public static List<Long> downloadIds = new ArrayList<>();
    /**
     * Maps a download id to the file it was told to write, so the API 24+ install path and the
     * MIME lookup can find it without a query.
     */
    public static HashMap<Long, File> downloadFiles = new HashMap<>();
    /**
     * Guards against registering the receiver again on every download; cleared by
     * unregisterDownloadReceiver.
     */
    public static boolean receiverRegistered;
    public static DownloadReceiver downloadReceiver;

    public static boolean startDownload(Context context, String url, String contentDisposition, String mimetype) {
        DownloadManager.Request req;
        try {
            // DownloadManager.Request rejects URIs it cannot download, such as ones whose scheme
            // is not http or https, with IllegalArgumentException, which is reported here as
            // false.
            req = new DownloadManager.Request(Uri.parse(url));
        } catch (IllegalArgumentException e) {
            Logger.log("download request exception:" + e.getMessage());
            return false;
        }

        req.allowScanningByMediaScanner();
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setAllowedOverMetered(true);
        req.setVisibleInDownloadsUi(true);
        req.setAllowedOverRoaming(true);
        // Limits the transfer to Wi-Fi only.
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);


        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        Logger.logFormat("fileName:{}", fileName);
        // The file goes in the app-specific external Downloads folder, and this same File object
        // is later recorded for the id.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        req.setDestinationUri(Uri.fromFile(file));
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = dm.enqueue(req);
        Logger.logFormat("downloadId:{}", id + "");
        // Only a real id is recorded and triggers receiver registration, so a failed enqueue
        // leaves no state behind.
        if (id != -1) {
            downloadIds.add(id);
            downloadFiles.put(id, file);
            // A single receiver listens for both completion broadcasts and notification clicks for
            // every download.
            if (!receiverRegistered) {
                downloadReceiver = new DownloadReceiver();
                IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
                context.registerReceiver(downloadReceiver, intentFilter);
                receiverRegistered = true;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when the id is -1, when no successful row matches, or when the row has no local
     * URI; pending or failed downloads are filtered out by the status filter.
     */
    public static File getDownloadedFile(Context context, long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File file = null;
        if (id != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cursor = manager.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String uriString = cursor.getString(
                            cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        // The local URI is a file URI, so its path is turned into a File.
                        file = new File(Uri.parse(uriString).getPath());
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return file;
    }

    public static void unregisterDownloadReceiver(Context context) {
        if (receiverRegistered) {
            if (downloadReceiver != null) {
                context.unregisterReceiver(downloadReceiver);
            }
            // Cleared even if the receiver field was null, so the next startDownload registers a
            // fresh receiver.
            receiverRegistered = false;
        }
    }

    /**
     * Any failure, for example a null file from getDownloadedFile or an id missing from
     * downloadFiles, ends up in the catch and is only logged, so nothing is launched.
     */
    public static void installApk(Context context, long downloadId) {
        try {
            Uri uri = null;
            Logger.log("os version :" + android.os.Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {//21及以下版本
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                uri = dm.getUriForDownloadedFile(downloadId);
                Logger.log("download task uri:" + uri.toString());
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // 22,23
                // Uses the path DownloadManager reports rather than the recorded File.
                File e = getDownloadedFile(context, downloadId);
                uri = Uri.fromFile(e);
            } else {//24及以上版本用FileProvider，
                File downloadFile = downloadFiles.get(downloadId);

                PackageManager packageManager = context.getPackageManager();
                // If no package manager is available, the authority becomes just ".fileProvider".
                String packageName = "";
                if (packageManager != null) {
                    packageName = context.getPackageName();
                }

                Logger.log("package name :" + packageName);
                Logger.log("download file name :" + downloadFile.getAbsolutePath());
                Logger.log("download file exists:" + downloadFile.exists());
                uri = FileProvider.getUriForFile(context, packageName + ".fileProvider", downloadFile);//此处命名必须与Androidmainfest中provider的authorities的属性值一致
                Logger.log("uri :" + uri.toString());
            }

            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            Logger.log("当前安装的文件路径" + uri.getPath());
            String mimeType = getDownloadMimeType(context, downloadId);
            // On API 24+ the URI is a content URI, so the target activity needs a read grant to
            // open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(uri, mimeType);
            } else {
                installIntent.setDataAndType(uri, mimeType);
            }
            Logger.log("install start");
            context.startActivity(installIntent);
        } catch (Exception e) {
            Logger.log("install apk exception:" + e.getMessage());
        }
    }

    private static String getDownloadMimeType(Context context, long downloadId) {
        File file = downloadFiles.get(downloadId);
        if (file != null && file.getName().toLowerCase(Locale.ROOT).endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String mimeType = dm.getMimeTypeForDownloadedFile(downloadId);
        return TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
    }

    public static class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                Logger.log("download task complete");
                // A missing extra gives -1, which installApk then tries to use like any other id.
                long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Every completed download is passed on, not only APKs; the MIME type decides
                // which app opens it.
                installApk(context, extraDownloadId);

                if (downloadIds != null && downloadIds.size() > 0) {
                    try {
                        // Boxing makes this call remove(Object), which removes the matching id;
                        // passing a long would pick remove(int) and treat the id as an index.
                        downloadIds.remove(Long.valueOf(extraDownloadId));
                        Logger.log("remove download task sucess");
                    } catch (Exception e) {
                        Logger.log("remove download task exception");
                    }
                }

            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                // Opens the system list of downloads.
                Intent vpnSettingsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                vpnSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(vpnSettingsIntent);
                Logger.log("download task center");
            }
        }
    }
}
