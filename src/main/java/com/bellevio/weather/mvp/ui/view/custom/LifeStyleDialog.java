/*
 * Shows one life-style index entry, read from a WeatherInfo.LifeStyle in the fragment arguments
 * under "trans_data": its icon, name and text. onViewReady reads the argument, resolves the icon
 * by name, fills the texts and resizes the dialog window to a fixed width. So the arguments must
 * be set before the dialog is shown. Both buttons only dismiss.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.DensityUtils;

/**
 * 生活指数弹窗
 *
 */

public class LifeStyleDialog extends AbsDialogFragment implements View.OnClickListener {

    private static final String TAG = "LifeStyleDialog";

    private Button btnConfirm;
    private ImageView btnClose;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvTxt;

    private WeatherInfo.LifeStyle lifeStyle;


    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.life_style_dialog;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        btnConfirm = view.findViewById(R.id.btn_save_qr_code);
        btnClose = (ImageView) view.findViewById(R.id.iv_close);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTxt = (TextView) view.findViewById(R.id.tv_txt);

        btnConfirm.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // The dialog must be created with a bundle holding a WeatherInfo.LifeStyle under this key;
        // without it this line or the next throws.
        lifeStyle = (WeatherInfo.LifeStyle) getArguments().getSerializable("trans_data");

        // The icon is resolved by name at run time. A type "x" looks up drawable ic_lifestyle_x in
        // the given package, and getIdentifier returns 0 when no such drawable exists, which
        // selects the fallback icon below.
        String iconLifeStyleName = "ic_lifestyle_" + lifeStyle.getType();
        int localLifeStyleIconResId = getResources().getIdentifier(iconLifeStyleName, "drawable", "com.bellevio.weather");
        if (localLifeStyleIconResId == 0)
            localLifeStyleIconResId = R.drawable.ic_lifestyle_home_appliance_selected;

        ivIcon.setImageResource(localLifeStyleIconResId);
        tvName.setText(lifeStyle.getName());
        tvTxt.setText(lifeStyle.getTxt());

        WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();
        // Width is 300 dp converted to pixels by DensityUtils, and height follows the content.
        // This needs getDialog() and its window to exist, which is why the resize happens in
        // onViewReady.
        params.width = DensityUtils.dpToPx(getContext(), 300.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);


    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    public void onClick(View v) {

        // Both controls dismiss. The confirm button is found under the btn_save_qr_code id in this
        // layout, so that id is the one checked here.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_save_qr_code) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
