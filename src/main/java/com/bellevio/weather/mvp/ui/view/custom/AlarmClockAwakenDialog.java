/*
 * Shows a wake-up dialog with today's date and one or two forecast rows, each a text and a weather
 * icon. Callers may set content and listeners before or after showing. setContent always stores
 * the values, and renders them at once only when the inflated flag says onViewReady has already
 * looked up the views; otherwise onViewReady renders the stored values. Either button runs the
 * caller's listener, if any, and then dismisses.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.util.DateUtils;
import app.weather.text.WeatherIcons;

import java.util.Calendar;
import java.util.Date;

public class AlarmClockAwakenDialog extends AbsDialogFragment {
    /**
     * Every instance uses the simple class name as tag, so showing a second one replaces the first
     * in the fragment manager.
     */
    private String tag = AlarmClockAwakenDialog.class.getSimpleName();
    private boolean canceledOnTouchOutside = true;
    /**
     * Returned from onKeyBack; false leaves the back press unconsumed, so back cancels the dialog.
     */
    private boolean canceledOnBack = false;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private boolean inflated = false;

    private TextView titleView;
    private TextView dateView;
    private TextView firstTimeView;
    private TextView secondTimeView;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private TextView positiveButton;
    private TextView negativeButton;
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private String firstText;
    private String secondText;
    private String firstIconKey;
    private String secondIconKey;
    /**
     * 1 selects a single row and adds the clock time to the date line; any other value, including
     * the default 0, shows two rows.
     */
    private int mode = 0;

    private void bindClickListeners() {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(v -> onPositiveClick(v));
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(v -> onNegativeClick(v));
        }
    }

    /**
     * Builds text like 今天，<weekday>，3月5日 from the current clock, not from the forecast values.
     * Calendar months are zero-based, so March (2) prints as 3.
     */
    private String buildDateText() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        StringBuilder sb = new StringBuilder();
        sb.append("今天").append("，")
                .append(DateUtils.getWeekdayName(date)).append("，")
                .append(calendar.get(Calendar.MONTH) + 1).append("月")
                .append(calendar.get(Calendar.DAY_OF_MONTH)).append("日");
        if (mode == 1) {
            sb.append("，").append(DateUtils.formatClockTime(new Date().getTime()));
        }
        return sb.toString();
    }

    /**
     * The caller's listener runs before dismiss, while the fragment is still attached.
     */
    private void onPositiveClick(View v) {
        if (positiveListener != null) {
            positiveListener.onClick(v);
        }
        dismiss();
    }

    private void onNegativeClick(View v) {
        if (negativeListener != null) {
            negativeListener.onClick(v);
        }
        dismiss();
    }

    /**
     * The String parameters shadow the fields of the same role; firstIcon and secondIcon here are
     * icon keys, while this.firstIcon and this.secondIcon are the image views. Each view is
     * null-checked because a lookup may find nothing in the layout.
     */
    private void updateContent(String firstText, String secondText, String firstIcon, String secondIcon) {
        if (dateView != null) {
            dateView.setText(buildDateText());
        }
        // Single-row mode fills only the first row, with a day icon, and hides the second row.
        if (mode == 1) {
            if (firstTimeView != null) {
                firstTimeView.setText(getString(R.string.clock_predict_text, firstText));
            }
            if (this.firstIcon != null) {
                this.firstIcon.setImageResource(WeatherIcons.getDayIconId(getContext(), firstIcon));
            }
            if (secondLayout != null) {
                secondLayout.setVisibility(View.GONE);
            }
        } else {
            // Two-row mode gives the first row a day icon and the second a night icon, and shows
            // the second row again in case a mode 1 call hid it.
            if (firstTimeView != null) {
                firstTimeView.setText(getString(R.string.clock_predict_text, firstText));
            }
            if (secondTimeView != null) {
                secondTimeView.setText(getString(R.string.clock_predict_text, secondText));
            }
            if (this.firstIcon != null) {
                this.firstIcon.setImageResource(WeatherIcons.getDayIconId(getContext(), firstIcon));
            }
            if (this.secondIcon != null) {
                this.secondIcon.setImageResource(WeatherIcons.getNightIconId(getContext(), secondIcon));
            }
            if (secondLayout != null) {
                secondLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setContent(int mode, String firstText, String secondText, String firstIconKey, String secondIconKey) {
        this.mode = mode;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstIconKey = firstIconKey;
        this.secondIconKey = secondIconKey;
        // Before the views exist the values are only stored; onViewReady renders them.
        if (inflated) {
            updateContent(firstText, secondText, firstIconKey, secondIconKey);
        }
    }

    /**
     * Listeners are read only when a button is clicked, so they may be set after the dialog is
     * shown.
     */
    public void setClickListeners(View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    protected boolean onKeyBack() {
        return canceledOnBack;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_clock_awake;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        titleView = view.findViewById(R.id.title);
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);
        dateView = view.findViewById(R.id.date_text);
        firstLayout = view.findViewById(R.id.first_time);
        firstTimeView = view.findViewById(R.id.first_time_text);
        secondTimeView = view.findViewById(R.id.second_time_text);
        secondLayout = view.findViewById(R.id.second_time);
        firstIcon = view.findViewById(R.id.first_time_image);
        secondIcon = view.findViewById(R.id.second_time_image);
        // The flag is set before rendering so every later setContent redraws immediately.
        inflated = true;
        updateContent(firstText, secondText, firstIconKey, secondIconKey);
        bindClickListeners();
    }
}
