/*
 * Draws the attachment bar of an ad item: a one-line title on the left and, on the right, a frame
 * holding either a download progress button or a container with a phone icon and a text label.
 * updateItem chooses which of the two is visible from the item's button type and fills in the
 * title and button text. onDownloadStatusChanged maps download status codes to the button's state,
 * label, color and progress. onAppInstalled switches the button to its installed look. Text for
 * both buttons comes from getBtnTxt(), which the base class supplies.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AttachItem;

public class GalleryAttachAdView extends AttachAdBaseView {

    /**
     * Holds the phone icon and the text label. updateItem shows either this container or
     * downloadButton, never both.
     */
    private LinearLayout btnContainer;

    private ProgressButton downloadButton;

    private TextView btnText;

    private ImageView phoneIcon;

    private TextView titleView;

    public GalleryAttachAdView(Context context) {
        super(context);
    }

    public GalleryAttachAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryAttachAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Works out a percentage from the byte counts when they are valid, and otherwise falls back to
     * mProgress. For example, 3,000,000 of 12,000,000 bytes gives 25, and the int cast drops
     * fractions, so 999 of 1000 gives 99. A null item leaves everything at zero and returns
     * without touching the bar.
     */
    private void updateProgress(BLDownloadManager.DownloadItem downloadItem) {
        long currentSize = 0;
        long totalSize = 0;
        int progress = 0;
        if (downloadItem != null) {
            currentSize = downloadItem.mCurrentSize;
            totalSize = downloadItem.mTotalSize;
            progress = downloadItem.mProgress;
        }
        // Valid byte counts take priority over the stored mProgress value.
        if (currentSize >= 0 && totalSize > 0 && currentSize <= totalSize) {
            progress = (int) ((float) currentSize / totalSize * 100);

        } else if (progress <= 0) {
            // With no valid sizes and no positive percentage, the bar keeps its current progress.
            return;
        }
        downloadButton.setProgress(progress);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        FrameLayout layout = new FrameLayout(context);
        // The id must be set before the title's LEFT_OF rule below refers to it.
        layout.setId(R.id.feed_item_attach_info_layout);
        layout.setPadding(BLDensity.dp2px(30f), BLDensity.dp2px(10f),
                BLDensity.dp2px(18f), BLDensity.dp2px(10f));
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on the button area go to mChildListener together with mParentCell, and only
                // when a listener is set.
                if (mChildListener != null) {
                    mChildListener.onClick(v, mParentCell);
                }
            }
        });
        LayoutParams lpInfo = new LayoutParams(LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info));
        lpInfo.addRule(ALIGN_PARENT_RIGHT);
        addView(layout, lpInfo);

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_photo_dark_desc));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title));
        titleView.setMaxLines(1);
        titleView.setId(R.id.feed_item_attach_title);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_attach_title_left);
        // The title fills the space to the left of the button area and is cut with an ellipsis on
        // a single line.
        lpTitle.addRule(RelativeLayout.LEFT_OF, layout.getId());
        lpTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(titleView, lpTitle);

        btnContainer = new LinearLayout(context);
        btnContainer.setBackgroundResource(R.drawable.araapp_feed_attach_btn_bg);
        btnContainer.setPadding(BLDensity.dp2px(3f), 0, BLDensity.dp2px(3f), 0);
        // Starts hidden, so downloadButton is the one visible until updateItem decides.
        btnContainer.setVisibility(View.GONE);
        FrameLayout.LayoutParams lpBtn = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layout.addView(btnContainer, lpBtn);

        downloadButton = new ProgressButton(getContext());
        downloadButton.setText(R.string.araapp_feed_attach_download);
        downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_download_text));
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn));
        downloadButton.setMaxLines(1);
        downloadButton.setGravity(Gravity.CENTER);
        // A new params object with a fixed width taken from a dimension resource; downloadButton
        // is stacked over btnContainer in the same frame.
        lpBtn = new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_width_attach_btn),
                FrameLayout.LayoutParams.MATCH_PARENT);
        layout.addView(downloadButton, lpBtn);

        phoneIcon = new ImageView(getContext());
        phoneIcon.setImageResource(R.drawable.araapp_feed_attach_phone_small);
        LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpIcon.gravity = Gravity.CENTER_VERTICAL;
        btnContainer.addView(phoneIcon, lpIcon);

        btnText = new TextView(getContext());
        btnText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));
        btnText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_info_btn));
        btnText.setMaxLines(1);
        lpIcon = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpIcon.gravity = Gravity.CENTER_VERTICAL;
        btnContainer.addView(btnText, lpIcon);
    }

    @Override
    public void onAppInstalled() {
        super.onAppInstalled();

        // Fills the bar and shows the installed label in the downloaded-text color.
        downloadButton.setProgress(100);
        downloadButton.setText(R.string.araapp_feed_attach_download_installed);
        downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
    }

    @Override
    public void onDownloadStatusChanged(BLDownloadManager.DownloadItem downloadItem) {
        super.onDownloadStatusChanged(downloadItem);

        // A null item maps to -1 and takes the same branch as code 16.
        int currentStatus = -1;
        if (downloadItem != null)
            currentStatus = downloadItem.mStatus;

        switch (currentStatus) {
            case -1:
            case 16:
                // Resets the button to its initial state with the label from getBtnTxt(). With a
                // null item, updateProgress returns early and leaves the bar alone.
                downloadButton.initState();
                downloadButton.setText(getBtnTxt());
                downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_download_text));
                updateProgress(downloadItem);
                break;
            case 1:
            case 2:
            case 100:
                // Codes 1, 2 and 100 show the pause label over the progress state.
                downloadButton.setProgressState();
                downloadButton.setText(R.string.araapp_feed_attach_download_pause);
                downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
                updateProgress(downloadItem);
                break;
            case 4:
                // Code 4 shows the resume label over the progress state.
                downloadButton.setProgressState();
                downloadButton.setText(R.string.araapp_feed_attach_download_resume);
                downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
                updateProgress(downloadItem);
                break;
            case 8:
                // Code 8 fills the bar and shows the install label. updateProgress then runs and
                // may replace the 100 with a percentage based on byte counts.
                downloadButton.setProgress(100);
                downloadButton.setText(R.string.araapp_feed_attach_download_install);
                downloadButton.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
                updateProgress(downloadItem);
                break;
            default:
                // Any other code updates only the progress; the label and color stay as they were.
                updateProgress(downloadItem);
                break;
        }
    }

    @Override
    public void updateItem(AttachItem attachItem) {
        super.updateItem(attachItem);

        // Type "3" shows the download button. Any other type, including null, shows the container,
        // and type "4" also shows the phone icon there.
        if ("3".equals(attachItem.getBtnType())) {
            Utils.setViewVisibale(btnContainer, View.GONE);
            Utils.setViewVisibale(downloadButton, View.VISIBLE);
            downloadButton.setText(getBtnTxt());
        } else {
            Utils.setViewVisibale(downloadButton, View.GONE);
            Utils.setViewVisibale(btnContainer, View.VISIBLE);

            if ("4".equals(attachItem.getBtnType())) {
                Utils.setViewVisibale(phoneIcon, View.VISIBLE);
            } else {
                Utils.setViewVisibale(phoneIcon, View.GONE);
            }
            btnText.setText(getBtnTxt());
        }

        // The title is set whichever button branch ran.
        titleView.setText(attachItem.getTitle());
    }
}
