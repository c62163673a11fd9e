package com.bellevio.weather.service;

/**
 * Callback through which the holder stops a service for a given start id.
 */
public interface ServiceStopCallback {
    void stopService(int startId);
}
