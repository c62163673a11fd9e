/*
 * Ad view that inflates mk_ad_view_c_006, binds mAdPlayerHolder and adds no text of its own, so
 * MkAdBaseAdView.setDataToView does all the binding.
 */
package com.kq.atad.template.ui.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.R;

/**
 * 仅含播放区域的广告视图
 */
public class MkAdAdView_c_006 extends MkAdBaseAdView {


    public MkAdAdView_c_006(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the holder is bound before the base class passes it to the
     * presenter.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_view_c_006, this);
        mAdPlayerHolder = findViewById(R.id.player_holder);
    }

    public MkAdAdView_c_006(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdAdView_c_006(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
