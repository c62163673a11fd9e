package com.kq.atad.template.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.R;

public class MkAdTpView_c_001 extends MkAdTemplateBaseView {

    public MkAdTpView_c_001(@NonNull Context context) {
        super(context);
    }

    public MkAdTpView_c_001(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdTpView_c_001(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_tp_c001_c002_layout, this);

        mRootView = findViewById(R.id.root_view);
        mPromptDialogView = findViewById(R.id.prompt_dialog);
        mCloseBtn = findViewById(R.id.close_btn);
        mOuterAdHolder = findViewById(R.id.outer_ad_holder);
    }

    @Override
    protected void updateView() {
    }
}
