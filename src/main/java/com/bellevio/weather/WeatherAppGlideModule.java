/*
 * Glide module that swaps the default network loader, so images fetched by GlideUrl are streamed
 * through the OkHttp client held by HttpClientHolder and share that client's setup.
 */
package com.bellevio.weather;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import app.weather.text.HttpClientHolder;

@GlideModule(glideName = "ImageLoader")
public final class WeatherAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace rather than append, so the OkHttp loader is the only one Glide uses for GlideUrl
        // to InputStream.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientHolder.getInstance().getClient()));
    }
}
