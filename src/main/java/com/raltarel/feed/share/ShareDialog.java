/*
 * Shows a bottom sheet for sharing one feed item, built entirely in code: a first row of share
 * targets, an optional divider and second row, and a Cancel button. Both rows come from the share
 * manager on the FeedApp singleton, so targets must be registered there before the dialog is
 * constructed. Each row is a ShareAdapter whose cells dismiss the dialog and then report the
 * choice to the manager's click callback. Cancelling with the back key or an outside touch reports
 * onCancel instead. Dark mode only swaps colors and hides the line above Cancel.
 */
package com.raltarel.feed.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.ShareConfig;

import java.util.ArrayList;

public class ShareDialog extends Dialog {
    private RecyclerView firstLineView;
    private RecyclerView secondLineView;

    private ShareAdapter firstLineAdapter;
    private ShareAdapter secondLineAdapter;
    private boolean darkMode;

    /**
     * Convenience entry that always uses the light theme.
     */
    public static void showShareDialog(Context context, FeedItem item) {
        ShareDialog dialog = new ShareDialog(context, item, false);
        dialog.show();
    }

    /**
     * Shared by both adapters, so any tapped share cell closes the dialog before the share
     * callback runs.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public ShareDialog(Context context, FeedItem item, boolean darkMode) {
        super(context, R.style.araapp_share_dialog_bottom);

        // The share manager must already be set on FeedApp; its live lists are handed to the
        // adapters as they are.
        ArrayList<ShareConfig> mFirstList = FeedApp.getSingleton().getShareManger().getFirstLineData();
        ArrayList<ShareConfig> mSecondList = FeedApp.getSingleton().getShareManger().getSecondLinedata();

        buildContent(context, mFirstList, mSecondList, item, darkMode);
    }

    private void buildContent(Context context, ArrayList<ShareConfig> mFirstList, ArrayList<ShareConfig> mSecondList, FeedItem item, boolean darkMode) {
        // Back key and outside touches both cancel the dialog, which routes to the cancel listener
        // set at the end of this method.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setTitle("");
        // Android requires window features to be requested before setContentView, which is why
        // this comes before the content setup below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.darkMode = darkMode;

        LinearLayout contentView = new LinearLayout(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The sheet gets 24dp of top padding; each row below is fixed at 80dp tall.
        contentView.setPadding(0, BLDensity.dp2px(24), 0, 0);
        contentView.setOrientation(LinearLayout.VERTICAL);
        setContentView(contentView);

        firstLineView = new RecyclerView(context);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(80));
        firstLineView.setLayoutParams(firstParams);
        contentView.addView(firstLineView);
        firstLineAdapter = new ShareAdapter(mFirstList, item, this.darkMode, dismissListener);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        firstLineView.setLayoutManager(gridLayoutManager);
        firstLineView.setAdapter(firstLineAdapter);

        // The divider and second row are added only when the second list has at least one entry,
        // so a null or empty list gives a single-row sheet.
        if (mSecondList != null && mSecondList.size() > 0) {
            View line = new View(context);
            line.setBackgroundColor(getContext().getResources().getColor(R.color.araapp_feed_list_divider));

            LinearLayout.LayoutParams devideParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            devideParams.setMargins(BLDensity.dp2px(17), BLDensity.dp2px(26), BLDensity.dp2px(22), BLDensity.dp2px(14));
            line.setLayoutParams(devideParams);
            contentView.addView(line);

            secondLineView = new RecyclerView(context);
            LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(80));
            secondParams.setMargins(0, 0, 0, BLDensity.dp2px(26));
            secondLineView.setLayoutParams(secondParams);
            contentView.addView(secondLineView);
            secondLineAdapter = new ShareAdapter(mSecondList, item, this.darkMode, dismissListener);

            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            secondLineView.setLayoutManager(manager);
            secondLineView.setAdapter(secondLineAdapter);

            // In dark mode the divider between the rows is drawn in black instead of the
            // list-divider color.
            if (darkMode) {
                line.setBackgroundColor(getContext().getResources().getColor(R.color.araapp_framework_black_color));
            }
        }

        // This 1px line sits directly above the Cancel button and is hidden in dark mode below.
        View line = new View(context);
        line.setBackgroundColor(getContext().getResources().getColor(R.color.araapp_feed_list_divider));

        LinearLayout.LayoutParams devideShareParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(devideShareParams);
        contentView.addView(line);

        final Button btn = new Button(context);
        btn.setTextSize(17);
        btn.setText(R.string.araapp_feed_share_cancle);
        btn.setTextColor(getContext().getResources().getColor(R.color.araapp_framework_black_color));
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundResource(R.drawable.araapp_feed_dialog_btn_bg);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(48));
        btn.setLayoutParams(btnParams);

        // A plain dismiss, not a cancel, so the cancel listener below does not fire for this
        // button.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.addView(btn);
        if (darkMode) {
            contentView.setBackgroundColor(getContext().getResources().getColor(R.color.araapp_framework_black_color));
            btn.setTextColor(context.getResources().getColor(R.color.araapp_feed_share_dark_text_color));
            btn.setBackgroundColor(context.getResources().getColor(R.color.araapp_feed_share_dark_button_bg));
            line.setVisibility(View.GONE);
        } else {
            contentView.setBackgroundColor(getContext().getResources().getColor(R.color.araapp_feed_share_bg_color));
        }

        // Runs only when the dialog is cancelled by the back key or an outside touch; the
        // dismiss() calls from the button or the share cells don't trigger it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The manager is looked up again at cancel time, and a null callback is skipped.
                ShareManager.onShareClick onShareClick = FeedApp.getSingleton().getShareManger().getOnShareClick();
                if (onShareClick != null) {
                    onShareClick.onCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom edge and sets its width to the full screen width in
        // pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = BLDensity.getScreenWidth();
        getWindow().setAttributes(lp);
    }
}
