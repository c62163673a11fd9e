/*
 * Shows a fixed dialog from the dialog_steal_water layout whose water text and close icon are
 * wired to an onClick with no body, so neither tap changes anything. The base class is told not to
 * cancel on outside touches and not to resize on start, and back-key handling receives the
 * cancelable flag. Each resume reports the sktq_back_dia_shows event.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.Analytics;

public class StealWaterDialog extends AbsDialogFragment implements View.OnClickListener {
    private TextView waterText;
    private ImageView closeImage;
    private String logTag = StealWaterDialog.class.getSimpleName();
	private boolean cancelOnTouchOutside = false;
	private boolean cancelable = true;



    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    @Override
    protected String getDialogTag() {
        return logTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_steal_water;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        waterText = (TextView) view.findViewById(R.id.tv_water);
        closeImage = (ImageView) view.findViewById(R.id.iv_close);

        waterText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

	@Override
	protected boolean shouldResizeOnStart() {
		return false;
	}

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including each return to the foreground, not only the first
        // show.
        Analytics.onEvent("sktq_back_dia_shows");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected boolean onKeyBack() {
        return cancelable;
    }
}
