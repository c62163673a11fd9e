/*
 * Template view for the b001 layout, which pairs an icon with a styled action button and a
 * description. After the base class binds data, the style_content JSON is parsed with Gson. A
 * non-empty picture reference is loaded into the icon with Glide, and the button text, background
 * and description are applied as in the a003 view. Parse or update failures are printed and leave
 * the layout as inflated.
 */
package com.kq.atad.template.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.kq.atad.R;
import com.kq.atad.core.AdSdkHelper;
import com.kq.atad.template.models.DescModel;
import com.kq.atad.template.models.MkAdTpModelB001;

public class MkAdTpView_b_001 extends MkAdTemplateBaseView {

    private TextView mDescView;
    private ImageView mIconView;

    public MkAdTpView_b_001(@NonNull Context context) {
        super(context);
    }

    public MkAdTpView_b_001(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdTpView_b_001(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void update(@NonNull MkAdTpModelB001 modelB001) {
        // DiskCacheStrategy.DATA caches only the original downloaded data, not the transformed
        // image, and CenterCrop fills the icon view by cropping the overflow.
        if (!TextUtils.isEmpty(modelB001.getPic())) {
            Glide.with(this).load(modelB001.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(mIconView);
        }
        if (!TextUtils.isEmpty(modelB001.getBtnTxt())) {
            ((TextView) mCleanBtn).setText(modelB001.getBtnTxt());
            // The button background changes only when both text and colour are non-empty.
            if (!TextUtils.isEmpty(modelB001.getBtnColor())) {
                mCleanBtn.setBackground(AdSdkHelper.createRoundBackground(modelB001.getBtnColor(), modelB001.getBtnRadius()));
            }
        }
        DescModel descModel = modelB001.getDesc();
        if (descModel != null && !TextUtils.isEmpty(descModel.getFormat())) {
            // formatDesc combines format and value; HTML in the result is rendered, and an empty
            // result keeps the old description.
            String temp = AdSdkHelper.formatDesc(descModel.getFormat(), descModel.getValue());
            if(!TextUtils.isEmpty(temp)){
                mDescView.setText(Html.fromHtml(temp));
            }
        }
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_tp_b001_layout, this);
        mRootView = findViewById(R.id.root_view);
        mPromptDialogView = findViewById(R.id.prompt_dialog);
        mCloseBtn = findViewById(R.id.close_btn);
        mCleanBtn = findViewById(R.id.clean_btn);
        mDescView = findViewById(R.id.prompt_desc);
        // Assigned during the base constructor so update can load into it.
        mIconView = findViewById(R.id.icon_view);
    }

    @Override
    protected void updateView() {
        mCloseBtn.setVisibility(View.VISIBLE);
        String styleContent = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(styleContent)) {
            try {
                Gson gson = new Gson();
                MkAdTpModelB001 templateModel = gson.fromJson(styleContent, MkAdTpModelB001.class);
                // Null arises when the JSON is the literal null.
                if (templateModel != null) {
                    update(templateModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
