/*
 * Callbacks of a banner ad: a notice message and an exposure type.
 */
package com.ixtavio.mobad.api.banner;

public interface BannerAdListener {
    void onNotify(String msg);

    void onExpose(int type);
}
