package com.kq.atad.template.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.kq.atad.template.models.TitlePromptModel;

public class MkAdTpView_b_003 extends MkAdTemplateBaseView {

    private TextView mTitleView;
    private TextView mDescView;
    private ImageView mIconView;


    public MkAdTpView_b_003(@NonNull Context context) {
        super(context);
    }

    public MkAdTpView_b_003(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdTpView_b_003(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void update(@NonNull TitlePromptModel titlePromptModel) {
        if (!TextUtils.isEmpty(titlePromptModel.getBtnTxt())) {
            ((TextView) mCleanBtn).setText(titlePromptModel.getBtnTxt());
            //btn color & radius
            if (!TextUtils.isEmpty(titlePromptModel.getBtnColor())) {
                mCleanBtn.setBackground(AdSdkHelper.createButtonBackground(titlePromptModel.getBtnColor(), 0));
            }
        }

        //pic
        if (!TextUtils.isEmpty(titlePromptModel.getPic())) {
            Glide.with(this).load(titlePromptModel.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(mIconView);
        }

        //title
        if (!TextUtils.isEmpty(titlePromptModel.getTitle())) {
            mTitleView.setText(titlePromptModel.getTitle());
        }

        //desc
        DescModel descModel = titlePromptModel.getDesc();
        if (descModel != null
                && !TextUtils.isEmpty(descModel.getFormat())) {
            String desc = AdSdkHelper.formatDesc(descModel.getFormat(), descModel.getValue());
            if (!TextUtils.isEmpty(desc)) {
                mDescView.setText(Html.fromHtml(desc));
            }
        }
    }


    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_tp_b003_layout, this);

        mRootView = findViewById(R.id.root_view);
        mPromptDialogView = findViewById(R.id.prompt_dialog);
        mCloseBtn = findViewById(R.id.close_btn);
        mCleanBtn = findViewById(R.id.clean_btn);
        mTitleView = findViewById(R.id.prompt_title);
        mDescView = findViewById(R.id.prompt_desc);
        mIconView = findViewById(R.id.icon_view);
    }

    @Override
    protected void updateView() {
        mCloseBtn.setVisibility(VISIBLE);
        String jsonContent = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                TitlePromptModel btnPromptModel = new Gson().fromJson(jsonContent, TitlePromptModel.class);
                if (btnPromptModel != null) {
                    update(btnPromptModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
