package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the heytap mobad init listener.
 */
public interface IInitListener {
    void onSuccess();

    void onFailed(String reason);
}
