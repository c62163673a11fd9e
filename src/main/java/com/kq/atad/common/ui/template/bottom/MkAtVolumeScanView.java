/*
 * Plays a rotating volume animation. Construction inflates the layout and at once starts two
 * rotations, one on the overlay image and one on the background image, each loaded from its own
 * animation resource. Linear interpolators make both turn at a constant rate.
 */
package com.kq.atad.common.ui.template.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.R;

public class MkAtVolumeScanView extends FrameLayout {

    private ImageView overlayImage, backgroundImage;

    public MkAtVolumeScanView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MkAtVolumeScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MkAtVolumeScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_at_volume_scan_layout, this);
        backgroundImage = findViewById(R.id.ivVolumeBg);
        overlayImage = findViewById(R.id.ivVolumeOverlay);
        // Setting the interpolator after loading replaces any interpolator given in the XML, so
        // the overlay turns with no easing.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.mk_scan_rotate_nsz);
        animation.setInterpolator(new LinearInterpolator());
        overlayImage.setAnimation(animation);
        // setAnimation attaches the animation and startAnimation starts it now, so the spin begins
        // as soon as the view is built.
        overlayImage.startAnimation(animation);

        Animation animationBg = AnimationUtils.loadAnimation(getContext(), R.anim.mk_scan_rotate_ssz);
        animationBg.setInterpolator(new LinearInterpolator());
        // The background uses its own resource and Animation instance, so its rotation is set
        // apart from the overlay's.
        backgroundImage.setAnimation(animationBg);
        backgroundImage.startAnimation(animationBg);
    }
}
