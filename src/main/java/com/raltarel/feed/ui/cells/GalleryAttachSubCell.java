/*
 * Gallery variant of the attach row: a single-line title text on the left and, on the right, a
 * container with download, apply and tel views of which updateItem shows exactly one by button
 * type. It sets no background or container padding and has no status view. Install, progress and
 * status callbacks go only to the download view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.ui.widget.WKFeedAttachApplyView;
import com.raltarel.feed.ui.widget.WKFeedAttachDownloadView;
import com.raltarel.feed.ui.widget.WKFeedAttachTelView;

/**
 * Appara Feed Attach Cell.
 * <ul>
 *     <li>往左是标题</li>
 *     <li>按钮类型，1：打开H5网页；2：表单；3：下载；4：点击拨打</li>
 * </ul>
 */
public class GalleryAttachSubCell extends AttachSubCell {

    private FrameLayout container;

    /**
     * A plain text title takes the place of a status view, so it receives no download callbacks.
     */
    private TextView titleView;
    private WKFeedAttachDownloadView downloadView;//下载
    private WKFeedAttachApplyView applyView;//打开H5或者表单
    private WKFeedAttachTelView telView;//拨打电话


    public GalleryAttachSubCell(Context context) {
        super(context);
    }

    public GalleryAttachSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryAttachSubCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initView(Context context) {
        super.initView(context);
        container = new FrameLayout(context);
        container.setId(R.id.feed_item_attach_info_layout);
        // Clicks on the container are passed with the parent cell to the child listener; nothing
        // happens while none is set.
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

        //Title
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.araapp_feed_photo_dark_desc));
        // The size is read in pixels from a dimension resource, so COMPLEX_UNIT_PX keeps it from
        // being scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title));
        // One line with an end ellipsis, so a long title is cut to the width left of the
        // container.
        titleView.setMaxLines(1);
        titleView.setId(R.id.feed_item_attach_title);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title stretches from the left edge to the container, whose width follows the visible
        // button.
        layoutParams.addRule(RelativeLayout.LEFT_OF, container.getId());
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(CENTER_VERTICAL);
        this.addView(titleView, layoutParams);


        //downLoadView
        downloadView = new WKFeedAttachDownloadView(context);
        FrameLayout.LayoutParams downloadParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each action view is centred vertically in the container, whose height is fixed by a
        // dimension resource.
        downloadParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(downloadView, downloadParams);

        //applyView
        applyView = new WKFeedAttachApplyView(context);
        // This same LayoutParams object is shared by all three children.
        container.addView(applyView, downloadParams);
        //telView
        telView = new WKFeedAttachTelView(context);
        container.addView(telView, downloadParams);
    }

    @Override
    public void onAppInstalled() {
        super.onAppInstalled();
        // The download view is kept current even while another button type has hidden it.
        downloadView.onAppInstalled();
    }

    @Override
    public void onDownloadProgressChanged(long current, long total) {
        super.onDownloadProgressChanged(current, total);
        downloadView.onDownloadProgressChanged(current, total);
    }

    @Override
    public void onDownloadStatusChanged(int downloadStatus) {
        super.onDownloadStatusChanged(downloadStatus);
        downloadView.onDownloadStatusChanged(downloadStatus);
    }

    /**
     * Type "3" shows the download view, "4" the tel view, and any other value or null the apply
     * view. The label comes from getBtnTxt after super.updateItem has stored the item.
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
        // The title is set for every button type.
        titleView.setText(item.getTitle());
    }


}
