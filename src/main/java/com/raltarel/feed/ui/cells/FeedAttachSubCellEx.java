/*
 * Same layout and behaviour as the non-Ex attach sub cell, but built from the Ex widget variants,
 * with equal left and right padding and its own row height. updateItem shows exactly one of the
 * download, tel and apply views by button type and passes the title to the status view on the
 * left. Install and status callbacks reach both the download view and the status view, while long
 * progress reaches only the status view.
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
import com.raltarel.feed.ui.widget.WKFeedAttachApplyViewEx;
import com.raltarel.feed.ui.widget.WKFeedAttachDownloadViewEx;
import com.raltarel.feed.ui.widget.WKFeedAttachTelViewEx;
import com.raltarel.feed.ui.widget.WkFeedAttachDownStatusViewEx;

/**
 * Appara Feed Attach Cell.
 * <ul>
 *     <li>往左是标题</li>
 *     <li>按钮类型，1：打开H5网页；2：表单；3：下载；4：点击拨打</li>
 * </ul>
 */
public class FeedAttachSubCellEx extends AttachSubCell {

    /**
     * Right-aligned holder whose id anchors the status view's LEFT_OF rule.
     */
    private FrameLayout container;

    private WKFeedAttachDownloadViewEx downloadView;//下载
    private WKFeedAttachApplyViewEx applyView;//打开H5或者表单
    /**
     * Shows the item title on the left and tracks download progress and status.
     */
    private WkFeedAttachDownStatusViewEx statusView;
    private WKFeedAttachTelViewEx telView;//拨打电话


    public FeedAttachSubCellEx(Context context) {
        super(context);
    }

    public FeedAttachSubCellEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAttachSubCellEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initView(Context context) {
        super.initView(context);
        setBackgroundResource(R.drawable.araapp_feed_attach_info_bg);

        container = new FrameLayout(context);
        container.setId(R.id.feed_item_attach_info_layout);
        // One dimension is used for both sides, so the padding is symmetric.
        container.setPadding(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_padding_attach_info_ex),
                0,
                getResources().getDimensionPixelOffset(R.dimen.araapp_feed_padding_attach_info_ex),
                0);
        // Passes the container as the clicked view along with the parent cell; clicks are ignored
        // while no listener is set.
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
                        getResources().getDimensionPixelOffset(R.dimen.araapp_feed_height_attach_info_ex));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(container, layoutParams1);

        statusView = new WkFeedAttachDownStatusViewEx(context);
        RelativeLayout.LayoutParams layoutStatusParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The status view stretches from the parent's left edge up to the container, taking
        // whatever width the button leaves.
        layoutStatusParams.addRule(RelativeLayout.LEFT_OF, container.getId());
        layoutStatusParams.addRule(ALIGN_PARENT_LEFT);
        layoutStatusParams.addRule(CENTER_VERTICAL);
        this.addView(statusView, layoutStatusParams);

        //downLoadView
        downloadView = new WKFeedAttachDownloadViewEx(context);
        FrameLayout.LayoutParams downloadParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(downloadView, downloadParams);

        //applyView
        applyView = new WKFeedAttachApplyViewEx(context);
        // All three action views reuse the same LayoutParams object, so they share one gravity and
        // size.
        container.addView(applyView, downloadParams);
        //telView
        telView = new WKFeedAttachTelViewEx(context);
        container.addView(telView, downloadParams);
    }

    @Override
    public void onAppInstalled() {
        super.onAppInstalled();
        downloadView.onAppInstalled();
        statusView.onAppInstalled();
    }

    /**
     * Only the status view hears long progress here; the int form is not overridden and falls to
     * the base no-op.
     */
    @Override
    public void onDownloadProgressChanged(long current, long total) {
        super.onDownloadProgressChanged(current, total);
        statusView.onDownloadProgressChanged(current, total);
    }

    @Override
    public void onDownloadStatusChanged(int downloadStatus) {
        super.onDownloadStatusChanged(downloadStatus);
        downloadView.onDownloadStatusChanged(downloadStatus);
        statusView.onDownloadStatusChanged(downloadStatus);
    }

    /**
     * Type "3" selects the download view, "4" the tel view, and anything else the apply view.
     * getBtnTxt supplies the label and relies on the item just stored by super.updateItem.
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
        statusView.setTitle(item.getTitle());
    }

}
