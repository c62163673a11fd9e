/*
 * Shows one attach item as a row with a status view on the left and, on the right, a container
 * holding three action views of which updateItem makes exactly one visible by button type. Clicks
 * on the right container are passed with the parent cell to the child listener. Install, status
 * and long progress callbacks go to both the download view and the status view, so both track the
 * download even while the download view is hidden.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.ui.widget.WKFeedAttachApplyView;
import com.raltarel.feed.ui.widget.WKFeedAttachDownloadView;
import com.raltarel.feed.ui.widget.WKFeedAttachTelView;
import com.raltarel.feed.ui.widget.WkFeedAttachDownStatusView;

/**
 * Appara Feed Attach Cell.
 * <ul>
 *     <li>往左是标题</li>
 *     <li>按钮类型，1：打开H5网页；2：表单；3：下载；4：点击拨打</li>
 * </ul>
 */
public class FeedAttachSubCell extends AttachSubCell {

    /**
     * Right-hand, fixed-height holder for the three action views; its id is what the status view
     * is laid out against.
     */
    private FrameLayout container;

    private WKFeedAttachDownloadView downloadView;//下载
    private WKFeedAttachApplyView applyView;//打开H5或者表单
    /**
     * Left-hand view that shows the item title and also receives install, progress and status
     * callbacks.
     */
    private WkFeedAttachDownStatusView statusView;
    private WKFeedAttachTelView telView;//拨打电话

    public FeedAttachSubCell(Context context) {
        super(context);
    }

    public FeedAttachSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAttachSubCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initView(Context context) {
        super.initView(context);
        setBackgroundResource(R.drawable.araapp_feed_attach_info_bg);

        container = new FrameLayout(context);
        container.setId(R.id.feed_item_attach_info_layout);
        container.setPadding(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_padding_attach_info_left),
                0,
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_padding_attach_info_right),
                0);
        // The clicked view passed on is the container itself; with no listener set the click is
        // dropped, and mParentCell is passed even if it is still null.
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
                        getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(container, layoutParams1);


        statusView = new com.raltarel.feed.ui.widget.WkFeedAttachDownStatusView(context);
        RelativeLayout.LayoutParams layoutStatusParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // LEFT_OF plus ALIGN_PARENT_LEFT makes the status view span from the left edge to the
        // container, so a wider button leaves it less room.
        layoutStatusParams.addRule(RelativeLayout.LEFT_OF, container.getId());
        layoutStatusParams.addRule(ALIGN_PARENT_LEFT);
        layoutStatusParams.addRule(CENTER_VERTICAL);
        this.addView(statusView, layoutStatusParams);


        //downLoadView
        downloadView = new WKFeedAttachDownloadView(context);
        FrameLayout.LayoutParams downloadParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadParams.gravity = Gravity.CENTER_VERTICAL;
        // The three action views are stacked in the same FrameLayout and share this one
        // LayoutParams object, so changing it affects all of them.
        container.addView(downloadView, downloadParams);

        //applyView
        applyView = new WKFeedAttachApplyView(context);
        container.addView(applyView, downloadParams);
        //telView
        telView = new WKFeedAttachTelView(context);
        container.addView(telView, downloadParams);
    }

    @Override
    public void onAppInstalled() {
        super.onAppInstalled();
        // Hidden action views are updated too, so the download view already shows the current
        // state when a later updateItem makes it visible.
        downloadView.onAppInstalled();
        statusView.onAppInstalled();
    }

    @Override
    public void onDownloadProgressChanged(int current) {
        super.onDownloadProgressChanged(current);
        // The int form of progress reaches only the download view, while the long form below also
        // reaches the status view.
        downloadView.onDownloadProgressChanged(current);
    }

    @Override
    public void onDownloadProgressChanged(long current, long total) {
        super.onDownloadProgressChanged(current, total);
        downloadView.onDownloadProgressChanged(current, total);
        statusView.onDownloadProgressChanged(current, total);
    }

    @Override
    public void onDownloadStatusChanged(int downloadStatus) {
        super.onDownloadStatusChanged(downloadStatus);
        downloadView.onDownloadStatusChanged(downloadStatus);
        statusView.onDownloadStatusChanged(downloadStatus);
    }

    /**
     * Button type "3" shows the download view, "4" the tel view, and any other value, including
     * null, the apply view. The visible view gets its label from getBtnTxt, which needs the item
     * stored by super.updateItem first.
     */
    public void updateItem(AttachItem item) {
        super.updateItem(item);
        if ("3".equals(item.getBtnType())) {
            Utils.setViewVisibale(applyView, View.GONE);
            Utils.setViewVisibale(telView, View.GONE);
            Utils.setViewVisibale(downloadView, View.VISIBLE);
            downloadView.setTitle(getBtnTxt());
        } else if ("4".equals(item.getBtnType())) {
            Utils.setViewVisibale(downloadView, View.GONE);
            Utils.setViewVisibale(applyView, View.GONE);
            Utils.setViewVisibale(telView, View.VISIBLE);
            telView.setTitle(getBtnTxt());
        } else {
            Utils.setViewVisibale(downloadView, View.GONE);
            Utils.setViewVisibale(telView, View.GONE);
            Utils.setViewVisibale(applyView, View.VISIBLE);
            applyView.setTitle(getBtnTxt());
        }
        // The title goes to the status view whatever the button type.
        statusView.setTitle(item.getTitle());
    }

}
