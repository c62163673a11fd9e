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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.kq.atad.R;
import com.kq.atad.core.AdSdkHelper;
import com.kq.atad.template.models.ButtonPromptModel;
import com.kq.atad.template.models.DescModel;

public class MkAdTpView_b_002 extends MkAdTemplateBaseView {

    private TextView mDescView;
    private ImageView mIconView;

    public MkAdTpView_b_002(@NonNull Context context) {
        super(context);
    }

    public MkAdTpView_b_002(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdTpView_b_002(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void update(@NonNull ButtonPromptModel btnPromptModel) {
        if (!TextUtils.isEmpty(btnPromptModel.getBtnTxt())) {
            ((TextView) mCleanBtn).setText(btnPromptModel.getBtnTxt());
            //btn color & radius
            if (!TextUtils.isEmpty(btnPromptModel.getBtnColor())) {
                mCleanBtn.setBackground(AdSdkHelper.createButtonBackground(btnPromptModel.getBtnColor(), btnPromptModel.getBtnRadius()));
            }
        }

        //pic
        if (!TextUtils.isEmpty(btnPromptModel.getPic())) {
            Glide.with(this)
                    .load(btnPromptModel.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new CircleCrop())
                    ).into(mIconView);
        }

        //desc
        DescModel descModel = btnPromptModel.getDesc();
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
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_tp_b002_layout, this);

        mRootView = findViewById(R.id.root_view);
        mPromptDialogView = findViewById(R.id.prompt_dialog);
        mCloseBtn = findViewById(R.id.close_btn);
        mCleanBtn = findViewById(R.id.clean_btn);
        mDescView = findViewById(R.id.prompt_desc);
        mIconView = findViewById(R.id.icon_view);
    }

    @Override
    protected void updateView() {
        mCloseBtn.setVisibility(VISIBLE);
        String jsonContent = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                ButtonPromptModel btnPromptModel = new Gson().fromJson(jsonContent, ButtonPromptModel.class);
                if (btnPromptModel != null) {
                    update(btnPromptModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
