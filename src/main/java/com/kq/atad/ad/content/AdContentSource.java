package com.kq.atad.ad.content;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * An ad as an ad network hands it out, read into the template's content model.
 */
public interface AdContentSource {
    String getTitle();

    String getDesc();

    String getButtonText();

    int getAdType();

    List<String> getPicUrls();

    List<String> getVideoUrls();

    View getAdView();

    Bitmap getImgBitmap();

    Bitmap getLogo();

    String getAppName();

    String getAppPackage();

    String getAppIconUrl();

    String getAppDownloadUrl();

    String getAppLandingUrl();

    String getAppScheme();
}
