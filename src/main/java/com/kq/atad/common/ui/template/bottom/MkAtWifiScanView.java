/*
 * Plays the WiFi scan animation. Construction inflates the layout, starts a constant-speed radar
 * rotation on one image and starts the ripple on the WkAtWiFiRippleCircle child.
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

public class MkAtWifiScanView extends FrameLayout {

    private ImageView radarImage;
    private WkAtWiFiRippleCircle rippleCircle;

    public MkAtWifiScanView(@NonNull Context context) {
        super(context);

        initView();
    }

    public MkAtWifiScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public MkAtWifiScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_at_wifi_scan_layout, this);

        rippleCircle = findViewById(R.id.rippleCircle);
        radarImage = findViewById(R.id.radar_rotate);

        // The linear interpolator replaces any easing from the XML, so the radar sweeps at a
        // steady rate.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.mk_wifi_radar_anim);
        animation.setInterpolator(new LinearInterpolator());
        radarImage.setAnimation(animation);
        radarImage.startAnimation(animation);

        // The ripple can only start after inflation and lookup, because rippleCircle is null
        // before that.
        rippleCircle.startRipple();
    }
}
