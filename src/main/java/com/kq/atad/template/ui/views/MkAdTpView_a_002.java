/*
 * Template view for the a002 layout, which adds a title to the a001 design. Once the base class
 * binds data, the style_content JSON is parsed with Gson, and its non-empty button labels, title
 * and formatted description replace the layout's text. Invalid JSON is logged and leaves the view
 * as inflated.
 */
package com.kq.atad.template.ui.views;

import android.content.Context;
import android.text.Html;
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
import com.kq.atad.template.models.DescModel;
import com.kq.atad.template.models.MkAdTpModel002;

public class MkAdTpView_a_002 extends MkAdTemplateBaseView {

    private TextView mTitleView;
    private TextView mDescView;

    public MkAdTpView_a_002(@NonNull Context context) {
        super(context);
    }

    public MkAdTpView_a_002(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdTpView_a_002(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each field is applied independently, so a model with only a title changes only the title.
     */
    private void update(@NonNull MkAdTpModel002 model) {
        // Casting assumes the clean and close views in this layout are TextViews.
        if (!TextUtils.isEmpty(model.getBtnPrimary())) {
            ((TextView) mCleanBtn).setText(model.getBtnPrimary());
        }
        if (!TextUtils.isEmpty(model.getBtnSecond())) {
            ((TextView) mCloseBtn).setText(model.getBtnSecond());
        }
        if (!TextUtils.isEmpty(model.getTitle())) {
            mTitleView.setText(model.getTitle());
        }
        DescModel descModel = model.getDesc();
        if (descModel != null && !TextUtils.isEmpty(descModel.getFormat())) {
            // formatDesc fills the format with the value; the result is parsed as HTML before
            // display, and an empty result is ignored.
            String temp = AdSdkHelper.formatDesc(descModel.getFormat(), descModel.getValue());
            if(!TextUtils.isEmpty(temp)){
                mDescView.setText(Html.fromHtml(temp));
            }
        }
    }

    @Override
    protected void initView() {
        // Called from the base constructor; mTitleView and mDescView must be assigned here because
        // update needs them.
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_tp_a002_layout, this);
        mRootView = findViewById(R.id.root_view);
        mPromptDialogView = findViewById(R.id.prompt_dialog);
        mCloseBtn = findViewById(R.id.close_btn);
        mCleanBtn = findViewById(R.id.clean_btn);
        mTitleView = findViewById(R.id.prompt_title);
        mDescView = findViewById(R.id.prompt_desc);
    }

    @Override
    protected void updateView() {
        mCloseBtn.setVisibility(View.VISIBLE);
        String styleContent = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(styleContent)) {
            try {
                Gson gson = new Gson();
                // A literal null in the JSON yields a null model, which is skipped.
                MkAdTpModel002 templateModel = gson.fromJson(styleContent, MkAdTpModel002.class);
                if (templateModel != null) {
                    update(templateModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
