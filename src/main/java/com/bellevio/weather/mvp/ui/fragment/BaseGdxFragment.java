/*
 * On pause, queues one extra frame draw on a background thread before running the libGDX pause.
 * Any exception from either step is reported as an analytics event instead of propagating.
 */
package com.bellevio.weather.mvp.ui.fragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import util.Analytics;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import device.DeviceInfo;

public class BaseGdxFragment extends AndroidFragmentApplication {

    /**
     * A single worker runs queued draws one at a time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Delays the draw by about 100 ms after submission; an interrupt only cuts the
                // wait short.
                Thread.sleep(100);
            } catch (InterruptedException ignored) {

            }

            if (graphics != null) {
                graphics.onDrawFrame(null);
            }
        }
    };

    @Override
    public void onPause() {
        try {
            executor.submit(drawTask);
            super.onPause();
        } catch (Exception e) {
            new HashMap<>().put("e", DeviceInfo.getInstance().getExceptionInfo(e));
            Analytics.onEvent("GdxPauseException");
        }
    }
}
