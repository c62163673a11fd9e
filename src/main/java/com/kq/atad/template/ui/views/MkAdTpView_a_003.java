/*
 * Template view for the a003 layout with a single styled action button. After data binding, the
 * style_content JSON is parsed with Gson into a model giving the button text, colour and corner
 * radius, the title and a formatted description. Empty fields leave the inflated text, and parsing
 * errors are only logged.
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
import com.kq.atad.template.models.MkAdTpModel003;

public class MkAdTpView_a_003 extends MkAdTemplateBaseView {

    private TextView mTitleView;
    private TextView mDescView;

    public MkAdTpView_a_003(@NonNull Context context) {
        super(context);
    }

    public MkAdTpView_a_003(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdTpView_a_003(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void update(@NonNull MkAdTpModel003 modelB001) {
        // The close button's text is never set from this model, unlike in the a001 and a002 views.
        if (!TextUtils.isEmpty(modelB001.getBtnTxt())) {
            ((TextView) mCleanBtn).setText(modelB001.getBtnTxt());
            // A background is built only when a button text is also present; colour and radius go
            // to AdSdkHelper.createRoundBackground and replace the layout's background.
            if (!TextUtils.isEmpty(modelB001.getBtnColor())) {
                mCleanBtn.setBackground(AdSdkHelper.createRoundBackground(modelB001.getBtnColor(), modelB001.getBtnRadius()));
            }
        }
        if (!TextUtils.isEmpty(modelB001.getTitle())) {
            mTitleView.setText(modelB001.getTitle());
        }
        DescModel descModel = modelB001.getDesc();
        if (descModel != null && !TextUtils.isEmpty(descModel.getFormat())) {
            // The HTML-rendered result replaces the description only when formatDesc returns
            // non-empty text.
            String temp = AdSdkHelper.formatDesc(descModel.getFormat(), descModel.getValue());
            if(!TextUtils.isEmpty(temp)){
                mDescView.setText(Html.fromHtml(temp));
            }
        }
    }

    @Override
    protected void initView() {
        // Runs during the base constructor, before this class's constructor body.
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_tp_a003_layout, this);
        mRootView = findViewById(R.id.root_view);
        mPromptDialogView = findViewById(R.id.prompt_dialog);
        mCloseBtn = findViewById(R.id.close_btn);
        mCleanBtn = findViewById(R.id.clean_btn);
        mTitleView = findViewById(R.id.prompt_title);
        mDescView = findViewById(R.id.prompt_desc);
    }

    @Override
    protected void updateView() {
        // Shown immediately on every bind.
        mCloseBtn.setVisibility(View.VISIBLE);
        String styleContent = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(styleContent)) {
            try {
                Gson gson = new Gson();
                MkAdTpModel003 templateModel = gson.fromJson(styleContent, MkAdTpModel003.class);
                if (templateModel != null) {
                    update(templateModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
