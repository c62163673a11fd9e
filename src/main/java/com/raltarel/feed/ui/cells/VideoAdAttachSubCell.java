/*
 * Action strip for video ads: a right-hand container holding one button text, with an icon and a
 * progress text that share the slot to its left. updateItem sets a download or web look by button
 * type. The download callbacks then switch the button label and choose which of the icon and the
 * progress text is visible. Clicks on the container go to the child listener with the parent cell.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AttachItem;

/**
 * VideoAdAttach Cell.
 * <ul>
 *     <li>往左是图标或下载进度</li>
 *     <li>按钮类型，3：下载；其他：打开网页</li>
 * </ul>
 */

public class VideoAdAttachSubCell extends AttachSubCell{
    /**
     * Full-height, right-aligned holder for the button text; its id anchors the icon and the
     * progress text.
     */
    private FrameLayout container;
    /**
     * Starts hidden, and only statuses 1, 2, 100 and 4 in onDownloadStatusChanged make it visible.
     */
    private TextView progressText;
    private TextView buttonText;
    /**
     * Sits at the same spot as progressText, since both are LEFT_OF the container and vertically
     * centred with no other horizontal rule, so they overlap when both are visible. Every branch
     * of the status handler leaves at most one of them shown.
     */
    private ImageView icon;

    public VideoAdAttachSubCell(Context context) {
        super(context);
    }

    public VideoAdAttachSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoAdAttachSubCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        container = new FrameLayout(context);
        container.setId(R.id.feed_item_download);
        container.setPadding(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_video_big_ad_process_right_margin),
                0,
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_dp_18),
                0);
        // Passes the container as the clicked view together with the parent cell; with no listener
        // the click is ignored.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChildListener != null) {
                    mChildListener.onCellChildClickListener(view, mParentCell);
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams1 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(container, layoutParams1);

        icon = new ImageView(context);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLayoutParams.addRule(RelativeLayout.LEFT_OF,container.getId());
        this.addView(icon,iconLayoutParams);

        progressText = new TextView(getContext());
        progressText.setVisibility(GONE);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.araapp_feed_text_size_attach_title_ex));
        progressText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_title));
        progressText.setMaxLines(1);
        progressText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, container.getId());
        this.addView(progressText, params);

        // This is the only child of the container. Its text is replaced by updateItem,
        // onAppInstalled and onDownloadStatusChanged, so the label shown is whichever of them ran
        // last.
        buttonText = new TextView(context);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title_ex));
        buttonText.setTextColor(getResources().getColor(R.color.araapp_feed_attach_btn_text));

        FrameLayout.LayoutParams downloadParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(buttonText, downloadParams);
    }

    @Override
    public void onAppInstalled() {
        super.onAppInstalled();
        // After install, both the progress and the icon are hidden and the button shows the
        // installed label.
        Utils.setViewVisibale(progressText, GONE);
        Utils.setViewVisibale(icon,GONE);
        buttonText.setText(R.string.araapp_feed_attach_download_installed);

    }

    @Override
    public void onDownloadProgressChanged(long current, long total) {
        super.onDownloadProgressChanged(current, total);
        // Progress stays 0 unless total > 0 and 0 <= current <= total, so a zero total never
        // divides. For example, current 512 and total 2048 give (512 / 2048f) * 100 = 25.
        int progress = 0;
        if (current >= 0 && total > 0 && current <= total) {
            progress = (int)((current / (float) total) * 100);
        }
        // The percent sign is appended after formatting. The text is set even while the view is
        // hidden, so it is current when a status shows it.
        progressText.setText(getResources().getString(R.string.appara_feed_download_progress, progress)+"%");
    }

    @Override
    public void onDownloadStatusChanged(int downloadStatus) {
        super.onDownloadStatusChanged(downloadStatus);
        // Status 8 hides both views and sets the install label; 1, 2 and 100 show progress with
        // the pause label; 4 shows progress with the resume label; -1 shows the icon with the
        // download label; anything else hides both with the download label.
        switch (downloadStatus) {
            case 8:
                Utils.setViewVisibale(progressText,GONE);
                Utils.setViewVisibale(icon,GONE);
                buttonText.setText(R.string.araapp_feed_attach_download_install);
                break;
            case 1:
            case 2:
            case 100:
                Utils.setViewVisibale(progressText, VISIBLE);
                Utils.setViewVisibale(icon,GONE);
                buttonText.setText(R.string.araapp_feed_attach_download_pause);
                break;
            case 4:
                Utils.setViewVisibale(progressText,VISIBLE);
                Utils.setViewVisibale(icon,GONE);
                buttonText.setText(R.string.araapp_feed_attach_download_resume);
                break;
            case -1:
                Utils.setViewVisibale(progressText,GONE);
                Utils.setViewVisibale(icon,VISIBLE);
                buttonText.setText(R.string.araapp_feed_attach_download);
                break;
            default:
                Utils.setViewVisibale(progressText,GONE);
                Utils.setViewVisibale(icon,GONE);
                buttonText.setText(R.string.araapp_feed_attach_download);
            break;
        }
    }

    @Override
    public void updateItem(AttachItem item) {
        super.updateItem(item);
        // Type "3" only sets the download icon and label and leaves visibility to the status
        // callbacks. Any other type hides the progress, shows the eye icon and labels the button
        // with the web string.
        if ("3".equals(item.getBtnType())) {
            icon.setImageResource(R.drawable.araapp_feed_attach_download);
            buttonText.setText(R.string.araapp_feed_attach_download);
        } else {
            Utils.setViewVisibale(progressText,GONE);
            Utils.setViewVisibale(icon,VISIBLE);
            icon.setImageResource(R.drawable.araapp_feed_big_video_ad_c_eye);
            buttonText.setText(R.string.araapp_feed_attach_web);
        }
    }
}
