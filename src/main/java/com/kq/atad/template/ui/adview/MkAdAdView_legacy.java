/*
 * Ad view that MkAdViewFactory returns for the home and wifi style ids. It inflates the
 * mk_ad_view_legacy_c005 layout, binds mAdPlayerHolder and relies on MkAdBaseAdView for data
 * binding.
 */
package com.kq.atad.template.ui.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.R;

/**
 * home、wifi 样式使用的广告视图
 */
public class MkAdAdView_legacy extends MkAdBaseAdView {

    public MkAdAdView_legacy(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the holder exists before setDataToView.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_view_legacy_c005, this);
        mAdPlayerHolder = findViewById(R.id.player_holder);
    }

    public MkAdAdView_legacy(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdAdView_legacy(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
