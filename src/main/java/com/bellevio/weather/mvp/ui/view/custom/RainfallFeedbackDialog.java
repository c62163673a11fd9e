/*
 * Shows a rainfall feedback dialog that fills the screen. Once the base class supplies the
 * inflated layout, it finds a close icon and two buttons, stretches its window to match the parent
 * in both directions, and sends all three clicks to its own onClick. Each resume logs a show
 * event, and a caller can hand in a FeedbackListener before showing it.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.Analytics;

/**
 * 降雨反馈
 */
public class RainfallFeedbackDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Returned by getDialogTag, so every instance uses the simple class name as its tag.
     */
    private String tag = RainfallFeedbackDialog.class.getSimpleName();
    private boolean canceledOnTouchOutside = false;
    private boolean cancelableOnBack = true;
    private ImageView closeView;
    private Button positiveButton;
    private Button negativeButton;
    private FeedbackListener listener;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rainfall_feedback_dialog;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View contentView) {
        closeView = contentView.findViewById(R.id.close_view);
        positiveButton = contentView.findViewById(R.id.positive_button);
        negativeButton = contentView.findViewById(R.id.negative_button);

        // The window attributes are read, widened to MATCH_PARENT and written back with
        // setAttributes, which is what applies them to the window.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);

        closeView.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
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
        // Runs on every resume, so coming back to this dialog from another screen logs another
        // show.
        Analytics.onEvent("sktq_rainfall_fd_show");
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected boolean onKeyBack() {
        return true;
    }

    /**
     * Only stores the reference, and the interface declares no methods.
     */
    public void setFeedbackListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public interface FeedbackListener {

    }

}
