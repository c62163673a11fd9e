package com.ixtavio.mobad.api.nativead;

/**
 * Events of a native ad other than show, click, close and error.
 */
public enum NativeAdEvent {
}
