/*
 * Inflates a video feed-ad card into this FrameLayout and forwards taps on its cover image to a
 * listener set through setItemClickListener. Only the single-argument constructor runs init, so
 * only that path looks up the child views and wires the cover click. The other two constructors
 * leave every view field null.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bellevio.weather.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 视频广告view
 */

public class FeedAdVideoNewViewItem extends FrameLayout implements View.OnClickListener{
    private View itemView;
    private ItemClickListener clickListener;

    private RelativeLayout containerLayout;
    private ImageView coverImage;
    private TextView descriptionText;
    private FrameLayout mediaContainer;
    private LinearLayout bottomLayout;
    private ImageView logoImage;
    private TextView actionText;
    private TextView titleText;
    private ImageView iconImage;
    private TextView tagText;//标签

    /**
     * Replaces any earlier listener. Passing null makes cover taps do nothing, because onClick
     * checks for null before calling it.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only coverImage has this class as its click listener, so this id check passes cover taps
        // alone.
        if (v.getId() == R.id.img_feed_ad_video_cover) {
            if (clickListener != null)
                clickListener.onItemClick();
        }
    }

    public interface ItemClickListener {
        void onItemClick();
    }

    /**
     * Only this constructor inflates the layout and binds the views.
     */
    public FeedAdVideoNewViewItem(Context context) {
        super(context);
        init(context);
    }

    public FeedAdVideoNewViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAdVideoNewViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Map<View, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    private void init(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns the root
        // itself, so itemView is this FrameLayout and not the layout's top child.
        itemView = LayoutInflater.from(context).inflate(R.layout.view_feed_ad_video_new, this);
        bindViews(itemView);
    }

    private void bindViews(View view) {
        containerLayout = view.findViewById(R.id.layout_feed_ad_single);
        coverImage = view.findViewById(R.id.img_feed_ad_video_cover);
        descriptionText = view.findViewById(R.id.text_feed_ad_single_desc);
        mediaContainer = view.findViewById(R.id.fl_feed_ad_video_container);
        bottomLayout = view.findViewById(R.id.layout_feed_ad_single_bottom);
        logoImage = view.findViewById(R.id.img_feed_ad_single_logo);
        actionText = view.findViewById(R.id.text_feed_ad_single_action);
        titleText = view.findViewById(R.id.text_feed_ad_single_title);
        iconImage = view.findViewById(R.id.img_feed_ad_video_icon);
        tagText = view.findViewById(R.id.text_feed_ad_single_tag);
        coverImage.setOnClickListener(this);
    }
}
