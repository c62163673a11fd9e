/*
 * Draws a spinning ring with a white text of found sizes centred over it; setScanSizeText fills
 * the text and setVisibility starts or stops the ring's spin, so the spin runs only while the view
 * is shown.
 */
package com.kq.atad.common.ui.template.bottom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kq.atad.R;

/**
 * The cache clean scan: a turning ring with the sizes found so far.
 */
public class MkAtCacheScanView extends FrameLayout {
    private final ImageView ring;
    private final TextView sizeText;
    /**
     * Stored by setActivity and not read by any method of this class.
     */
    private Activity activity;

    public MkAtCacheScanView(Context context) {
        this(context, null);
    }

    public MkAtCacheScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring = new ImageView(context);
        ring.setImageResource(R.drawable.mk_ad_scan_ring);
        addView(ring, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added after the ring, so the size text is drawn on top of it at the same centre.
        sizeText = new TextView(context);
        // Opaque white, written as a full ARGB value so the alpha byte is set.
        sizeText.setTextColor(0xFFFFFFFF);
        addView(sizeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Shows the found sizes, one a line. */
    public void setScanSizeText(String[] scanSize) {
        // A null array clears the text; otherwise the entries are joined with newlines, so {"12
        // MB", "3 MB"} shows as two lines.
        sizeText.setText(scanSize == null ? "" : TextUtils.join("\n", scanSize));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each VISIBLE call restarts the spin; INVISIBLE or GONE clears it, leaving the size text
        // as it was.
        if (visibility == VISIBLE) {
            ring.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.mk_scan_rotate));
        } else {
            ring.clearAnimation();
        }
    }
}
