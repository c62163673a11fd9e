package com.tallano.location;

/**
 * Stand-in for the Wz location client's listener.
 */
public interface WzLocationListener {
    void onLocationReceived(WzLocation location);

    void onLocationError(WzException e);
}
