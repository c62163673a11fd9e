package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ ad manager, handed out by {@link TTAdSdk#getAdManager()}.
 */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
