/*
 * Handle of a loaded banner ad; destroy is its only operation.
 */
package com.ixtavio.mobad.api.banner;

public interface BannerAd {
    void destroy();
}
