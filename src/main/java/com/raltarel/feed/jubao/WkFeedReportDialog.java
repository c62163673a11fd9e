/*
 * Builds a report sheet in code, anchored to the bottom: a title, a column of checkboxes filled
 * from a reason list, a tappable hint line and a submit button, stacked in one vertical layout.
 * Ticking a box writes back into the caller's ReportReasonItem, so the caller reads the choices
 * from its own list on submit. The dialog handles no clicks itself; the caller supplies the submit
 * and edit listeners, and getInput exposes the hint line so its text can be changed.
 */
package com.raltarel.feed.jubao;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.ReportReasonItem;

import java.util.List;

/**
 * The first report dialog: the reasons to tick, a line that opens the free-text dialog, and the
 * submit button.
 */
public class WkFeedReportDialog extends Dialog {
    private LinearLayout reasonLayout;
    private TextView inputView;
    private TextView submitView;

    public WkFeedReportDialog(Context context) {
        super(context, R.style.araapp_dislike_edit_dialog);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setBackgroundColor(getContext().getResources().getColor(R.color.araapp_feed_share_bg_color));
        root.setOrientation(LinearLayout.VERTICAL);
        // The root must be the content view before the window's gravity and size are set below.
        setContentView(root);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.araapp_feed_news_comment_report);
        title.setTextColor(getContext().getResources().getColor(R.color.araapp_feed_title_text));
        title.setTextSize(17.0f);
        // The title row has a fixed 53 dp height converted to pixels; the reason box below grows
        // with its content.
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(53.0f)));
        reasonLayout = new LinearLayout(context);
        reasonLayout.setOrientation(LinearLayout.VERTICAL);
        reasonLayout.setPadding(BLDensity.dp2px(10.0f), 0, BLDensity.dp2px(10.0f), 0);
        root.addView(reasonLayout);
        // A plain TextView, not an editor; a tap reaches the listener given to
        // setReportEditListener.
        inputView = new TextView(context);
        inputView.setText(R.string.araapp_feed_comment_report_input_hint);
        inputView.setTextColor(getContext().getResources().getColor(R.color.araapp_feed_report_hint_color));
        inputView.setTextSize(14.0f);
        inputView.setBackgroundResource(R.drawable.araapp_feed_report_input_bg);
        int pad = BLDensity.dp2px(10.0f);
        inputView.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lpInput = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpInput.setMargins(pad, pad, pad, 0);
        root.addView(inputView, lpInput);
        submitView = new TextView(context);
        submitView.setGravity(Gravity.CENTER);
        submitView.setText(R.string.araapp_feed_news_comment_report_submit);
        submitView.setTextSize(15.0f);
        submitView.setTextColor(getContext().getResources().getColor(R.color.araapp_feed_white));
        submitView.setBackgroundResource(R.drawable.araapp_feed_report_input_done_bg);
        LinearLayout.LayoutParams lpSubmit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(40.0f));
        lpSubmit.setMargins(pad, pad, pad, pad);
        root.addView(submitView, lpSubmit);
        // Touching outside the sheet closes it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Anchored to the bottom at full width and wrapping its content's height.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One box per reason; ticking it marks the reason selected.
     */
    public void setReportReason(List<ReportReasonItem> reasons) {
        // Cleared first, so a second call replaces the boxes instead of adding to them, and null
        // leaves none.
        reasonLayout.removeAllViews();
        if (reasons == null) {
            return;
        }
        for (final ReportReasonItem reason : reasons) {
            CheckBox box = new CheckBox(getContext());
            box.setText(reason.content);
            // Checked before the listener is attached, so the initial state does not write back.
            box.setChecked(reason.selected);
            box.setTextColor(getContext().getResources().getColor(R.color.araapp_feed_title_text));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each box holds its own final reason, so ticking changes only that item.
                    reason.selected = isChecked;
                }
            });
            reasonLayout.addView(box);
        }
    }

    public TextView getInput() {
        return inputView;
    }

    public void setSubmitListener(View.OnClickListener listener) {
        // Replaces any earlier submit listener.
        submitView.setOnClickListener(listener);
    }

    public void setReportEditListener(View.OnClickListener listener) {
        inputView.setOnClickListener(listener);
    }
}
