/*
 * Ad view that inflates mk_ad_view_legacy_c005, the same layout MkAdAdView_legacy uses, binds
 * mAdPlayerHolder, and leaves all data binding to MkAdBaseAdView.setDataToView.
 */
package com.kq.atad.template.ui.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.R;

/**
 * 使用 legacy 布局的广告视图
 */
public class MkAdAdView_c_005 extends MkAdBaseAdView {


    public MkAdAdView_c_005(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the player holder is bound before the base class uses it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_view_legacy_c005, this);
        mAdPlayerHolder = findViewById(R.id.player_holder);
    }

    public MkAdAdView_c_005(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdAdView_c_005(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
