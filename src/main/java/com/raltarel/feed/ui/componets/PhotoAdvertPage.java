/*
 * setData binds an AdItem to the picture, the title and the attach bar. onPageSelected reports the
 * ad's show at most once per bound item, using the shown flag, which setData clears only when a
 * different item arrives. The last two methods pass download status and install events on to the
 * attach bar. Taps and the show report both go through the same code value.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.ui.widget.GalleryAttachAdView;

/**
 * The gallery's ad page: the ad's picture and title over its attach bar, which follows the ad's
 * download and install state. A tap opens the ad; its showing is reported once per gallery.
 */
public class PhotoAdvertPage extends PhotoAbsPage {
    private ImageView imageView;
    private TextView titleView;
    private GalleryAttachAdView attachView;
    private AdItem adItem;
    /**
     * True once the current adItem's show has been reported. It is reset only when a different
     * item is bound.
     */
    private boolean shown;

    public PhotoAdvertPage(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the picture all the height left over by the title and the
        // attach bar.
        content.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        content.addView(titleView);
        attachView = new GalleryAttachAdView(context);
        content.addView(attachView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setData has run does nothing.
                if (adItem != null) {
                    OpenHelper.open(getContext(), 2000, adItem);
                }
            }
        });
    }

    public void setData(AdItem item, boolean hasRelated) {
        // Rebinding the same instance keeps the flag, so setting the same data again does not
        // report a second show.
        if (item != adItem) {
            shown = false;
        }
        adItem = item;
        titleView.setText(item.getTitle());
        // Only the first picture is shown. With no pictures, the previous image stays in the view.
        if (item.getPicCount() > 0) {
            BLImageLoader.getInstance().loadImage(item.getPicUrl(0), imageView);
        }
        // Without an attach item the bar is hidden, but it keeps whatever it showed before.
        attachView.setVisibility(item.getAttachItem() != null ? VISIBLE : GONE);
        if (item.getAttachItem() != null) {
            attachView.updateItem(item.getAttachItem());
        }
    }

    public void onPageSelected() {
        if (adItem != null && !shown) {
            shown = true;
            ReportManager.getSingleton().reportItemShow(adItem, 2000);
        }
    }

    public void onDownloadStatusChanged(BLDownloadManager.DownloadItem item) {
        attachView.onDownloadStatusChanged(item);
    }

    public void onAppInstalled() {
        attachView.onAppInstalled();
    }
}
