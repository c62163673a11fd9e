/*
 * Feed cell for app download ads. A title and a row holding the app name and a progress button sit
 * left of a square image, with tags and the dislike button below. updateItem fills the text and
 * image and sets the button's idle label. onDownloadStatusChanged and onAppInstalled then switch
 * the button between its idle, progress, paused, install and installed looks. mDownLoadText keeps
 * the idle label so that a status reset can restore it.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.ui.widget.ProgressButton;

import java.util.List;

public class DownloadCell extends BaseCell implements IDownloadCell {

    protected ImageView mPicView1;
    protected ProgressButton mDownload;
    protected TextView mDescription;
    protected RelativeLayout mDownloadLayout;
    /**
     * Idle button label, set in updateItem for ad items from the ad's button text or the default
     * string; it stays null for items that are not ads.
     */
    protected String mDownLoadText;

    public DownloadCell(Context context) {
        super(context);
    }

    /**
     * Prefers a percentage computed from byte counts and falls back to the item's own progress.
     * Example: 512 of 2048 bytes gives 25. If the sizes are unusable, such as a total of 0,
     * mProgress is used when positive; otherwise the button progress is left as it is. A null item
     * makes all values 0, so the method returns early.
     */
    private void updateProgress(BLDownloadManager.DownloadItem downloadItem) {
        long totalSize = 0;
        long currentSize = 0;
        int progress = 0;

        if (downloadItem != null) {
            totalSize = downloadItem.mTotalSize;
            currentSize = downloadItem.mCurrentSize;
            progress = downloadItem.mProgress;
        }

        if (currentSize >= 0 && totalSize > 0 && currentSize <= totalSize) {
            // Dividing by a float avoids the integer division that would give 0 for any size below
            // the total.
            progress = (int) (currentSize / ((float) totalSize) * 100);
        } else if (progress <= 0) {
            return;
        }

        mDownload.setProgress(progress);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setId(R.id.feed_item_content);
        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top);
        addView(relativeLayout, p);


        LayoutParams p2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(1));
        // The margin is reduced by the divider's 1 dp height, so the divider and its margin
        // together take the image-top margin's space.
        p2.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_top) - BLDensity.dp2px(1);
        addView(mDivider, p2);

        RelativeLayout imgLayout = new RelativeLayout(mContext);
        imgLayout.setId(R.id.feed_item_imagelayout);
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(imgLayout, p3);

        mPicView1 = new ImageView(mContext);
        mPicView1.setId(R.id.feed_item_image1);

        mPicView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams attachParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.araapp_feed_size_download_img), getResources().getDimensionPixelOffset(R.dimen.araapp_feed_size_download_img));
        attachParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        attachParams.addRule(RelativeLayout.CENTER_VERTICAL);
        attachParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_img_left);
        imgLayout.addView(mPicView1, attachParams);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text column fills the width left of the image, which is pinned to the right.
        linearLayoutParams.addRule(RelativeLayout.LEFT_OF, mPicView1.getId());
        linearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgLayout.addView(linearLayout, linearLayoutParams);

        mTitle.setMaxLines(2);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(mTitle, tp);

        View downloadMargin = new View(mContext);
        linearLayout.addView(downloadMargin, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.araapp_feed_margin_download_top)));

        mDownloadLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(mDownloadLayout, p6);

        mDownload = new ProgressButton(mContext);
        mDownload.setId(R.id.feed_item_download);
        mDownload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mChildListener != null) {
                    mChildListener.onClick(v, DownloadCell.this);
                }
            }
        });

        RelativeLayout.LayoutParams ap1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ap1.addRule(RelativeLayout.CENTER_VERTICAL);
        ap1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDownloadLayout.addView(mDownload, ap1);

        mDescription = new TextView(mContext);
        mDescription.setGravity(Gravity.CENTER_VERTICAL);
        mDescription.setSingleLine(true);
        mDescription.setEllipsize(TextUtils.TruncateAt.END);
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(
                        R.dimen.araapp_feed_text_size_attach_title));
        mDescription.setTextColor(getResources().getColor(R.color.araapp_feed_download_desc));
        RelativeLayout.LayoutParams ap2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ap2.addRule(RelativeLayout.CENTER_VERTICAL);
        ap2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Keeping the description left of the button lets long app names ellipsize instead of
        // running under it.
        ap2.addRule(RelativeLayout.LEFT_OF, mDownload.getId());
        mDownloadLayout.addView(mDescription, ap2);

        RelativeLayout.LayoutParams p9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p9.addRule(RelativeLayout.BELOW, imgLayout.getId());
        p9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout.addView(mDislike, p9);

        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_info));
        infoParams.addRule(RelativeLayout.BELOW, imgLayout.getId());
        infoParams.addRule(RelativeLayout.LEFT_OF, mDislike.getId());
        relativeLayout.addView(mTags, infoParams);
    }

    @Override
    public void onAppInstalled() {
        mDownload.setProgress(100);
        mDownload.setText(R.string.araapp_feed_attach_download_installed);
        mDownload.setTextColor(getResources().getColor(R.color.araapp_feed_downloaded_text));
    }

    @Override
    public void onDownloadStatusChanged(BLDownloadManager.DownloadItem downloadItem) {
        // With no download item, the status stays -1 and the button returns to the idle label.
        int status = -1;

        if (downloadItem != null) {
            status = downloadItem.mStatus;
        }

        switch (status) {
            case 1:
            case 2:
            case 100:
                // These statuses show the button in its progress state, labelled pause.
                mDownload.setProgressState();
                mDownload.setText(R.string.araapp_feed_attach_download_pause);
                mDownload.setTextColor(getResources().getColor(
                        R.color.araapp_feed_downloaded_text));
                break;

            case -1:
            case 16:
                mDownload.initState();
                mDownload.setText(mDownLoadText);
                mDownload.setTextColor(getResources().getColor(R.color.araapp_feed_download_text));
                break;

            // This status shows the progress state labelled resume.
            case 4:
                mDownload.setProgressState();
                mDownload.setText(R.string.araapp_feed_attach_download_resume);
                mDownload.setTextColor(getResources().getColor(
                        R.color.araapp_feed_downloaded_text));
                break;

            case 8:
				/*
                 * App not installed.
				 */
                mDownload.setProgress(100);
                mDownload.setText(R.string.araapp_feed_attach_download_install);
                mDownload.setTextColor(getResources().getColor(
                        R.color.araapp_feed_downloaded_text));
                break;
            default:
                break;
        }

        // Runs after every branch, unmatched statuses included, so the bar follows the byte counts
        // whenever they are valid.
        updateProgress(downloadItem);
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        Utils.setText(mTitle, item.getTitle());

        // When more than one tag row exists, the entry under key 1 is removed from the returned
        // array before the tag view is filled.
        SparseArray<List<TagItem>> dataArray = item.getTagArray();
        if (dataArray != null && dataArray.size() > 1) {
            dataArray.remove(1);
        }
        mTags.setDataToView(item.getTagArray());

        // Only the first picture is used; with no pictures, no image load is started.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), R.drawable.araapp_feed_image_bg, mPicView1);
        }

        if (item instanceof AdItem) {
            AdItem item1 = (AdItem) item;
            mDownLoadText = getResources().getString(R.string.araapp_feed_attach_download);
            String appName = "";
            // An empty or null button text from the ad keeps the default label, and an empty app
            // name leaves the description blank.
            if (!TextUtils.isEmpty(item1.getDownloadBtnTxt())) {
                mDownLoadText = item1.getDownloadBtnTxt();
            }
            if (!TextUtils.isEmpty(item1.getAppName())) {
                appName = item1.getAppName();
            }
            mDownload.setText(mDownLoadText);
            mDescription.setText(appName);
        }
    }
}
