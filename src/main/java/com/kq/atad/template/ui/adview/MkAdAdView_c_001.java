/*
 * Ad view that adds one text line under the player area. It inflates its layout and binds the
 * player holder for the base class. After the base class sets up the presenter, it fills the text
 * from the outer ad's content.
 */
package com.kq.atad.template.ui.adview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.R;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.models.MkAdTpAdContentModel;

/**
 * 带描述文字的广告视图
 */
public class MkAdAdView_c_001 extends MkAdBaseAdView {

    private TextView mAdDescView;

    public MkAdAdView_c_001(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this; it sets mAdPlayerHolder, which the base class's setDataToView
     * passes to the presenter.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_view_c_001, this);
        mAdPlayerHolder = findViewById(R.id.player_holder);
        mAdDescView = findViewById(R.id.ad_desc);
    }

    @Override
    public void setDataToView(MkAdSceneModel sceneModel) {
        // Must run first, because it stores mSceneModel, which the next line reads.
        super.setDataToView(sceneModel);
        MkAdTpAdContentModel contentModel = mSceneModel.getTemplate().getAd_outer().getContent();
        // Falls back from description to title and then hides the line. TextUtils.isEmpty treats
        // null and "" alike, so a null description with the title "Deal" shows "Deal".
        if (!TextUtils.isEmpty(contentModel.getAdDesc())) {
            mAdDescView.setText(contentModel.getAdDesc());
        } else if (!TextUtils.isEmpty(contentModel.getAdTitle())) {
            mAdDescView.setText(contentModel.getAdTitle());
        } else {
            mAdDescView.setVisibility(View.GONE);
        }
    }

    public MkAdAdView_c_001(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdAdView_c_001(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
