/*
 * Shows a floating ad image picked from the shared ad configuration and opens the configured link
 * when tapped. The float settings are read from the AdConfigManager singleton once, during
 * construction. If they are missing, the view stays blank and gets no click listener. Taps open
 * MkBrowserActivity through the activity passed to setActivity, so that setter must be called
 * before the first tap.
 */
package com.kq.atad.template.ui.adview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.core.config.AdConfig;
import com.kq.atad.core.config.AdConfigManager;
import com.kq.atad.core.config.FloatConfig;
import com.kq.atad.common.utils.ImageLoader;
import com.kq.atad.scene.MkBrowserActivity;

import java.util.List;
import java.util.Random;

public class MkFloatAdView extends ImageView implements View.OnClickListener {
    FloatConfig floatConfig;
    Activity mActivity;
    public MkFloatAdView(@NonNull  Context context) {
        super(context);
        init(context);
    }
    public MkFloatAdView(@NonNull  Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MkFloatAdView(@NonNull  Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        if (adConfig != null && adConfig.getFloatConfig() != null) {
            floatConfig = adConfig.getFloatConfig();

            Random random = new Random();
            List<String> images = floatConfig.images;
            // Picks one image URL at random for each view. The images list must be non-empty,
            // because Random.nextInt throws for a bound of zero.
            ImageLoader.load(this, images.get(random.nextInt(images.size())), -1, -1, -1, -1);
            this.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clickType 1 reacts; any other value makes a tap do nothing.
        if (floatConfig.clickType == 1) {
            MkBrowserActivity.launch(mActivity, floatConfig.link);
        }
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
}
