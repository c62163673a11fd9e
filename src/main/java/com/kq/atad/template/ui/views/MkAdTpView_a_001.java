/*
 * Template view that inflates the a001 layout. After the base class binds data, it parses the
 * template's style_content JSON with Gson to relabel both buttons and fill the description. Empty
 * fields keep the layout's text, and a parse failure changes nothing.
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
import com.kq.atad.template.models.MkAdTpModel001;

public class MkAdTpView_a_001 extends MkAdTemplateBaseView {

    private TextView mDescView;

    public MkAdTpView_a_001(@NonNull Context context) {
        super(context);
    }

    public MkAdTpView_a_001(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdTpView_a_001(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The casts assume the layout's clean and close views are TextViews.
     */
    private void update(@NonNull MkAdTpModel001 model) {
        if (!TextUtils.isEmpty(model.getBtnPrimary())) {
            ((TextView) mCleanBtn).setText(model.getBtnPrimary());
        }
        if (!TextUtils.isEmpty(model.getBtnSecond())) {
            ((TextView) mCloseBtn).setText(model.getBtnSecond());
        }
        DescModel descModel = model.getDesc();
        if (descModel != null && !TextUtils.isEmpty(descModel.getFormat())) {
            // The formatted result is rendered as HTML, so markup in it becomes styling; an empty
            // result keeps the current description.
            String temp = AdSdkHelper.formatDesc(descModel.getFormat(), descModel.getValue());
            if(!TextUtils.isEmpty(temp)){
                mDescView.setText(Html.fromHtml(temp));
            }
        }
    }

    @Override
    protected void initView() {
        // Runs during the base constructor, so every view that update touches must be found here.
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_tp_a001_layout, this);
        mRootView = findViewById(R.id.root_view);
        mPromptDialogView = findViewById(R.id.prompt_dialog);
        mCloseBtn = findViewById(R.id.close_btn);
        mCleanBtn = findViewById(R.id.clean_btn);
        mDescView = findViewById(R.id.prompt_desc);
    }

    @Override
    protected void updateView() {
        // The close button is shown on every bind.
        mCloseBtn.setVisibility(View.VISIBLE);
        String styleContent = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(styleContent)) {
            try {
                Gson gson = new Gson();
                MkAdTpModel001 templateModel = gson.fromJson(styleContent, MkAdTpModel001.class);
                // Gson returns null for a JSON literal null, hence the check.
                if (templateModel != null) {
                    update(templateModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
