/*
 * Callbacks of a native ad; each gets the ad's data, and onAdEvent also gets the event kind.
 */
package com.ixtavio.mobad.api.nativead;

public interface NativeAdListener {
    void onAdShow(NativeAdData data);

    void onAdClick(NativeAdData data);

    void onAdClose(NativeAdData data);

    void onAdError(NativeAdData data);

    void onAdEvent(NativeAdEvent eventType, NativeAdData data);
}
