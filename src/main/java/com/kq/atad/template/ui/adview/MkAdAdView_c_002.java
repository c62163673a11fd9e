/*
 * Ad view with a text line and an action button below the player area. It binds the player holder
 * for the base class and fills the text with the same description-then-title fallback as
 * MkAdAdView_c_001. It puts the ad's button text on the button. When the template's style_content
 * JSON parses as a ButtonStyle, it repaints the button with a rounded background of that colour
 * and radius.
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

import com.google.gson.Gson;
import com.kq.atad.R;
import com.kq.atad.core.AdSdkHelper;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.models.ButtonStyle;
import com.kq.atad.template.models.MkAdTpAdContentModel;

/**
 * 带描述文字和按钮的广告视图
 */
public class MkAdAdView_c_002 extends MkAdBaseAdView {

    private TextView mAdDescView;

    private TextView mAdCheckBtnView;

    public MkAdAdView_c_002(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the views exist before setDataToView; the base class reads
     * mAdPlayerHolder when it creates the presenter.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_view_c_002, this);
        mAdPlayerHolder = findViewById(R.id.player_holder);
        mAdDescView = findViewById(R.id.ad_desc);
        mAdCheckBtnView = findViewById(R.id.check_btn);
    }

    @Override
    public void setDataToView(MkAdSceneModel sceneModel) {
        // Must come first: it sets mSceneModel, which the lines below read.
        super.setDataToView(sceneModel);
        MkAdTpAdContentModel contentModel = mSceneModel.getTemplate().getAd_outer().getContent();
        if (!TextUtils.isEmpty(contentModel.getAdDesc())) {
            mAdDescView.setText(contentModel.getAdDesc());
        } else if (!TextUtils.isEmpty(contentModel.getAdTitle())) {
            mAdDescView.setText(contentModel.getAdTitle());
        } else {
            mAdDescView.setVisibility(View.GONE);
        }

        mAdCheckBtnView.setText(contentModel.getAdButtonText());

        // A null or empty style leaves the button with its layout background.
        String style_content = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(style_content)) {
            try {
                // Malformed JSON makes Gson throw, and the catch below logs it, leaving the button
                // as the layout drew it. The null check covers input that Gson maps to no object.
                ButtonStyle buttonStyle = new Gson().fromJson(style_content, ButtonStyle.class);
                if (buttonStyle != null) {
                    mAdCheckBtnView.setBackground(AdSdkHelper.createRoundBackground(buttonStyle.getBtnColor(), buttonStyle.getBtnRadius()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public MkAdAdView_c_002(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdAdView_c_002(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
