/*
 * Runs one timed scan animation: setScanBackground picks the icon under the ring,
 * setAtScanningCallback sets who hears about it, and startScan spins the ring, reports the start,
 * then after SCAN_TIME stops the spin and reports the end on the main thread.
 */
package com.kq.atad.common.ui.template.bottom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kq.atad.R;
import com.kq.atad.common.ui.callback.AtScanningCallback;
import com.kq.atad.common.ui.template.model.MkAtCardType;
import com.kq.atad.common.utils.ScanTypeUtils;

/**
 * The general scan animation: a turning ring over the scan type's icon for SCAN_TIME ms, with
 * the callback told when it starts and ends.
 */
public class MkAtScanView extends FrameLayout {
    /**
     * Length of one scan in milliseconds; the end callback fires this long after startScan.
     */
    private static final long SCAN_TIME = 3000L;
    /**
     * Holds no image until setScanBackground is called.
     */
    private final ImageView background;
    private final ImageView ring;
    private AtScanningCallback callback;

    public MkAtScanView(Context context) {
        this(context, null);
    }

    public MkAtScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new ImageView(context);
        addView(background, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ring = new ImageView(context);
        ring.setImageResource(R.drawable.mk_ad_scan_ring);
        // Added after the background, so the ring is drawn over the icon at the same centre.
        addView(ring, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAtScanningCallback(AtScanningCallback callback) {
        this.callback = callback;
    }

    public void setScanBackground(String scanType) {
        // Only the kill_back_app scan type gets the background-process icon; every other type,
        // null included, gets the plain scan icon.
        MkAtCardType card = ScanTypeUtils.isAppSpeed(scanType) ? MkAtCardType.BACKGROUND_PROCESS : MkAtCardType.SCAN;
        background.setImageResource(card.getIconRes());
    }

    public void startScan() {
        ring.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.mk_scan_rotate));
        // The start is reported right after the spin begins; with no callback set the animation
        // still runs.
        if (callback != null) {
            callback.onScanStart();
        }
        // Each call posts its own end task that is never cancelled, so two calls give two
        // onScanEnd reports; the callback is read when the task runs, so one set later still hears
        // the end.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ring.clearAnimation();
                if (callback != null) {
                    callback.onScanEnd();
                }
            }
        }, SCAN_TIME);
    }
}
