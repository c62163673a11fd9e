/*
 * Locates, checks and fetches the files of the active theme under the app's cache directory.
 * forTheme sets the theme name on one shared instance, so every caller sees the theme chosen by
 * the latest call, and getThemeDir and the other path methods build paths from that name.
 * ensureThemeFiles looks up the theme's archive URL in ThemeConfig. It either unzips an archive
 * already on disk or downloads the archive asynchronously and unzips it in the HTTP callback.
 * isThemeReady and the preview checks test for per-background files inside the theme directory.
 */
package app.mibetor;

import android.text.TextUtils;

import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.config.ThemeConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import device.DeviceInfo;
import util.Analytics;
import app.util.ListUtils;
import util.StringUtils;
import app.util.ZipUtils;
import app.weather.text.HttpClientHolder;

public class ThemeManager {
    private String themeName;
    private static ThemeManager instance;
    /**
     * Creates the shared instance on the first call and returns that same instance on every call;
     * an empty id selects the default theme name.
     */
    public static ThemeManager forTheme(String themeId){
        if(instance==null){
            instance = new ThemeManager();
        }
        // 没有,使用默认主题
        if (StringUtils.isEmpty(themeId)) {
            instance.themeName = "dynamic_bg_20211221";
        } else {
            instance.themeName = themeId;
        }
        return instance;
    }

    /**
     * A background is ready only when <dir>/<bgName>/<bgName>.png, .json and .atlas all exist; for
     * example, bgName rain needs rain/rain.png, rain/rain.json and rain/rain.atlas.
     */
    public boolean isThemeReady(String bgName) {
        String dir = getThemeDir();
        File pngFile = new File(dir + File.separator + bgName + File.separator + bgName + ".png");
        File jsonFile = new File(dir + File.separator + bgName + File.separator + bgName + ".json");
        File atlasFile = new File(dir + File.separator + bgName + File.separator + bgName + ".atlas");
        if (pngFile.exists() && atlasFile.exists() && jsonFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Only builds the path; the file may not exist, which hasBlurPreview checks.
     */
    public String getBlurPreviewPath(String bgName) {
        String dir = getThemeDir();
        String filepath = dir + File.separator + bgName + File.separator + bgName + "_preview_blur.jpg";
        return filepath;
    }

    public String getPreviewPath(String bgName) {
        String dir = getThemeDir();
        String filepath = dir + File.separator + bgName + File.separator + bgName + "_preview.jpg";
        return filepath;
    }

    /**
     * Reads themeName from the shared instance, so the path changes whenever forTheme is called
     * with another id.
     */
    public String getThemeDir() {
        String bgDir = WeatherApplication.getContext().getCacheDir().getPath() + "/sktq/theme/" + instance.themeName;
        return bgDir;
    }

    public boolean hasBlurPreview(String name){
        String dir = getThemeDir();
        String filepath = dir + File.separator + name + File.separator + name + "_preview_blur.jpg";
        File blueFile = new File(filepath);
        return blueFile.exists();
    }

    public boolean hasPreview(String name){
        String dir = getThemeDir();
        String filepath = dir + File.separator + name + File.separator + name + "_preview.jpg";
        File blueFile = new File(filepath);
        return blueFile.exists();
    }

    /**
     * Takes the first config entry for the current theme that has a non-empty URL. It then checks
     * the theme directory for an archive named after the URL's last path segment; for example, a
     * URL ending in files/pack.zip means <themeDir>/pack.zip.
     */
    public boolean isThemeDownloaded() {
        ThemeConfig themeConfig = ThemeConfig.getConfig();
        if (themeConfig == null) {
            return false;
        }
        String downUrl = "";
        ArrayList<ThemeConfig.ThemeItem> themeInfoList = themeConfig.getThemeInfoList();
        if (ListUtils.isNotEmpty(themeInfoList)) {
            for (ThemeConfig.ThemeItem item : themeInfoList) {
                if (TextUtils.equals(instance.themeName, item.getTheme())) {
                    if (StringUtils.isNotEmpty(item.getDownUrl())) {
                        downUrl = item.getDownUrl();
                        break;
                    }
                }
            }
        }
        if (StringUtils.isEmpty(downUrl)) {
            return false;
        }
        String fileName = "";
        int index = downUrl.lastIndexOf("/");
        // A slash at position 0, or no slash at all, leaves the name empty; a URL ending in a
        // slash also yields an empty name, and all of these return false.
        if (index > 0 && index < downUrl.length()) {
            fileName = downUrl.substring(index + 1);
        }
        if (StringUtils.isEmpty(fileName)) {
            return false;
        }

        String fileDir = getThemeDir();
        String filePath = fileDir + File.separator + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same lookup as isThemeDownloaded. When the archive is present, it is unzipped on
     * the calling thread; otherwise the download runs on the HTTP client's threads and this method
     * returns before any file is written.
     */
    public void ensureThemeFiles() {
        String themeDirPath = getThemeDir();
        if (StringUtils.isEmpty(themeDirPath)) {
            return;
        }
        ThemeConfig themeConfig = ThemeConfig.getConfig();
        if (themeConfig == null) {
            return;
        }

        String downUrl = "";
        ArrayList<ThemeConfig.ThemeItem> themeInfoList = themeConfig.getThemeInfoList();
        if (ListUtils.isNotEmpty(themeInfoList)) {
            for (ThemeConfig.ThemeItem item : themeInfoList) {
                if (TextUtils.equals(instance.themeName, item.getTheme())) {
                    if (StringUtils.isNotEmpty(item.getDownUrl())) {
                        downUrl = item.getDownUrl();
                        break;
                    }
                }
            }
        }
        if (StringUtils.isEmpty(downUrl)) {
            return;
        }
        String fileName = "";
        int index = downUrl.lastIndexOf("/");
        if (index > 0 && index < downUrl.length()) {
            fileName = downUrl.substring(index + 1);
        }
        if (StringUtils.isEmpty(fileName)) {
            return;
        }

        String fileDir = getThemeDir();
        String filePath = fileDir + File.separator + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            dealThemeFile(file, themeDirPath, instance.themeName);
        } else {
            downloadTheme(downUrl, getThemeDir(), fileName, instance.themeName);
        }
    }

    /**
     * Creates the theme directory first, so the temporary file can be opened inside it. A failed
     * connection is reported with the URL and the exception info; a response outside the 2xx range
     * is dropped without a report.
     */
    private void downloadTheme(String downUrl, String fileDirPath, String fileName, String themeName) {
        if (StringUtils.isEmpty(downUrl)) {
            return;
        }
        File fileDir = new File(fileDirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        final Request request = new Request.Builder().url(downUrl).build();
        Call call = HttpClientHolder.getInstance().getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                HashMap<String, String> result = new HashMap<String, String>();
                result.put("downUrl", downUrl);
                result.put("e", DeviceInfo.getInstance().getExceptionInfo(e));
                Analytics.onEvent("ThemeFileReqFail", result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    return;
                }
                // Copies the response body in 2 KB chunks.
                final byte[] buf = new byte[2 * 1024];
                int len;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The archive is written to a temporary name and moved to its final name only
                    // once the transfer has completed.
                    File file = new File(fileDirPath + File.separator + fileName);
                    File tmpFile = new File(fileDirPath + File.separator + fileName + ".tmp");
                    fos = new FileOutputStream(tmpFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    // Cleared after closing, so the finally block does not close the stream a
                    // second time.
                    fos = null;
                    // A false result from renameTo becomes an exception, so the report below
                    // covers it and unzip is skipped.
                    if (!tmpFile.renameTo(file)) {
                        throw new IOException("rename failed: " + tmpFile.getPath());
                    }
                    if (file.exists()) {
                        // Unzip runs after the output stream is closed and the archive is in place.
                        ZipUtils.unzip(file, fileDirPath, themeName);
                    }
                } catch (Exception e) {
                    // Any failure while writing, renaming or unzipping is reported together with
                    // the URL.
                    e.printStackTrace();
                    HashMap<String, String> result = new HashMap<String, String>();
                    result.put("downUrl", downUrl);
                    result.put("e", DeviceInfo.getInstance().getExceptionInfo(e));
                    Analytics.onEvent("ThemeFileDealFail", result);
                } finally {
                    // Closes the response stream on every path, including failures.
                    if(is!=null){
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if(fos!=null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Unzips into the theme directory; exceptions are printed and otherwise ignored, so callers
     * get no sign of a failure.
     */
    private void dealThemeFile(final File file, final String fileDirPath, final String themeName) {
        try {
            ZipUtils.unzip(file, fileDirPath, themeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
