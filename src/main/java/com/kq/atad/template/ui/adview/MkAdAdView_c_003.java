/*
 * Ad view with a title, a description and two buttons under the player area. Title and description
 * are filled separately, each hidden when empty, with no fallback between them. The check button
 * gets the ad's button text, and the close button calls the template's clickClose. When
 * style_content parses as DualButtonStyle, the check button takes the primary colour and the close
 * button takes the second colour and second text, both at the same radius.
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
import com.kq.atad.template.models.DualButtonStyle;
import com.kq.atad.template.models.MkAdTpAdContentModel;

/**
 * 带标题、描述和双按钮的广告视图
 */
public class MkAdAdView_c_003 extends MkAdBaseAdView {


    private TextView mAdTitleView;
    private TextView mAdDescView;

    private TextView mAdCheckBtnView;
    private TextView mAdCloseBtnView;

    public MkAdAdView_c_003(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the views and the player holder exist before setDataToView.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_view_c_003, this);
        mAdPlayerHolder = findViewById(R.id.player_holder);

        mAdTitleView = findViewById(R.id.ad_title);
        mAdDescView = findViewById(R.id.ad_desc);

        mAdCheckBtnView = findViewById(R.id.check_btn);
        mAdCloseBtnView = findViewById(R.id.close_btn);
        // A click needs attachTemplate to have run, since mTemplate is set only there;
        // MkAdOuterAdHolder calls attachTemplate right after adding the view.
        mAdCloseBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTemplate.clickClose();
            }
        });
    }

    @Override
    public void setDataToView(MkAdSceneModel sceneModel) {
        // Stores mSceneModel and builds the presenter before the fields below are read.
        super.setDataToView(sceneModel);
        MkAdTpAdContentModel contentModel = mSceneModel.getTemplate().getAd_outer().getContent();
        // Title and description are each hidden on their own: a title "A" with an empty
        // description shows only "A".
        if (!TextUtils.isEmpty(contentModel.getAdTitle())) {
            mAdTitleView.setText(contentModel.getAdTitle());
        } else {
            mAdTitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contentModel.getAdDesc())) {
            mAdDescView.setText(contentModel.getAdDesc());
        } else {
            mAdDescView.setVisibility(View.GONE);
        }

        // The close button's text is not set here; it keeps its layout text unless the style below
        // supplies one.
        mAdCheckBtnView.setText(contentModel.getAdButtonText());

        String style_content = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(style_content)) {
            try {
                // Parse failures are caught and logged, so a bad style leaves both buttons with
                // their layout look and the close button with its layout text.
                DualButtonStyle buttonStyle = new Gson().fromJson(style_content, DualButtonStyle.class);
                if (buttonStyle != null) {
                    mAdCheckBtnView.setBackground(AdSdkHelper.createRoundBackground(buttonStyle.getBtnPrimaryColor(), buttonStyle.getBtnRadius()));
                    mAdCloseBtnView.setBackground(AdSdkHelper.createRoundBackground(buttonStyle.getBtnSecondColor(), buttonStyle.getBtnRadius()));
                    mAdCloseBtnView.setText(buttonStyle.getBtnSecondTxt());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public MkAdAdView_c_003(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdAdView_c_003(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
