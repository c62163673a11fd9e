package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

/**
 * Stand-in for the heytap mobad template ad loader: every load answers onAdFailed on the main
 * thread.
 */
public class NativeTempletAd {
    private final String posId;
    private INativeTempletAdListener listener;

    /**
     * The context and ad size are ignored, and no ad is ever rendered.
     */
    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(new NativeAdError(-1, "no ad for " + posId));
            }
        });
    }

    public void destroyAd() {
        listener = null;
    }
}
