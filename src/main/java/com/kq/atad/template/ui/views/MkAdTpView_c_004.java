package com.kq.atad.template.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.kq.atad.core.context.AdContextProvider;
import com.kq.atad.template.models.DescModel;
import com.kq.atad.template.models.ImageDescModel;

import java.util.concurrent.ExecutionException;

public class MkAdTpView_c_004 extends MkAdTemplateBaseView {

    private View mTitleContainer;
    private ImageView mIconView;
    private TextView mDescPrimaryView;
    private TextView mDescSecondView;
    private TextView mDescThirdView;
    private TextView mDescFourthView;

    public MkAdTpView_c_004(@NonNull Context context) {
        super(context);
    }

    public MkAdTpView_c_004(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdTpView_c_004(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void update(@NonNull final ImageDescModel imageDescModel) {
        //pic
        if (!TextUtils.isEmpty(imageDescModel.getPic())) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = Glide.with(AdContextProvider.getContext())
                                .asBitmap()
                                .load(imageDescModel.getPic())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .submit()
                                .get();
                        if (bitmap != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mTitleContainer.setBackground(new BitmapDrawable(getResources(), bitmap));
                                }
                            });
                        }
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        //icon
        if (!TextUtils.isEmpty(imageDescModel.getIcon())) {
            Glide.with(this).load(imageDescModel.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(mIconView);
        }

        //btn
        if (!TextUtils.isEmpty(imageDescModel.getBtnTxt())) {
            ((TextView) mCleanBtn).setText(imageDescModel.getBtnTxt());
            //btn color & radius
            if (!TextUtils.isEmpty(imageDescModel.getBtnColor())) {
                mCleanBtn.setBackground(AdSdkHelper.createButtonBackground(imageDescModel.getBtnColor(), imageDescModel.getBtnRadius()));
            }
        }

        //primary
        DescModel primaryDescModel = imageDescModel.getDescPrimary();
        if (primaryDescModel != null
                && !TextUtils.isEmpty(primaryDescModel.getFormat())) {
            String desc = AdSdkHelper.formatDesc(primaryDescModel.getFormat(), primaryDescModel.getValue());
            if (!TextUtils.isEmpty(desc)) {
                desc = Html.fromHtml(desc).toString();
                mDescPrimaryView.setText(desc);
            }
        }

        //second
        DescModel secondDescModel = imageDescModel.getDescSecond();
        if (secondDescModel != null
                && !TextUtils.isEmpty(secondDescModel.getFormat())) {
            String desc = AdSdkHelper.formatDesc(secondDescModel.getFormat(), secondDescModel.getValue());
            if (!TextUtils.isEmpty(desc)) {
                desc = Html.fromHtml(desc).toString();
                mDescSecondView.setText(desc);
            }
        }

        //third
        DescModel thirdDescModel = imageDescModel.getDescThird();
        if (thirdDescModel != null
                && !TextUtils.isEmpty(thirdDescModel.getFormat())) {
            String desc = AdSdkHelper.formatDesc(thirdDescModel.getFormat(), thirdDescModel.getValue());
            if (!TextUtils.isEmpty(desc)) {
                desc = Html.fromHtml(desc).toString();
                mDescThirdView.setText(desc);
            }
        }

        //fourth
        DescModel fourthDescModel = imageDescModel.getDescFourth();
        if (fourthDescModel != null
                && !TextUtils.isEmpty(fourthDescModel.getFormat())) {
            String desc = AdSdkHelper.formatDesc(fourthDescModel.getFormat(), fourthDescModel.getValue());
            if (!TextUtils.isEmpty(desc)) {
                desc = Html.fromHtml(desc).toString();
                mDescFourthView.setText(desc);
            }
        }
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_tp_c004_layout, this);

        mRootView = findViewById(R.id.root_view);
        mPromptDialogView = findViewById(R.id.prompt_dialog);
        mCloseBtn = findViewById(R.id.close_btn);
        mCleanBtn = findViewById(R.id.clean_btn);
        mOuterAdHolder = findViewById(R.id.outer_ad_holder);
        mTitleContainer = findViewById(R.id.title_container);
        mIconView = findViewById(R.id.icon_view);
        mDescPrimaryView = findViewById(R.id.desc_primary);
        mDescSecondView = findViewById(R.id.desc_second);
        mDescThirdView = findViewById(R.id.desc_third);
        mDescFourthView = findViewById(R.id.desc_fourth);
    }

    @Override
    protected void updateView() {
        String jsonContent = mSceneModel.getTemplate().getStyle_content();
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                ImageDescModel imageDescModel = new Gson().fromJson(jsonContent, ImageDescModel.class);
                if (imageDescModel != null) {
                    update(imageDescModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
