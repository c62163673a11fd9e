/*
 * Inflates an image feed-ad card with a cover, texts and a separate click label, and forwards taps
 * on that label to a listener set through setItemClickListener. Only the single-argument
 * constructor runs init; the other two leave the view fields null, and no method here fills them
 * with ad content.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bellevio.weather.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 信息流自定义广告view
 */

public class FeedAdViewNewItem extends FrameLayout implements View.OnClickListener{
    private View itemView;
    private LinearLayout containerLayout;
    private ImageView coverImage;
    private TextView clickText;
    private TextView descriptionText;
    private TextView actionText;
    private LinearLayout bottomLayout;
    private ImageView logoImage;
    private TextView titleText;
    private TextView tagText;//标签

    private ItemClickListener clickListener;

    /**
     * Overwrites any earlier listener. With null, taps on clickText do nothing, because onClick
     * checks for it.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // clickText is the only view wired to this class, so only its taps pass this check.
        if (v.getId() == R.id.text_feed_ad_single_click) {
            if (clickListener != null)
                clickListener.onItemClick();
        }
    }

    public interface ItemClickListener {
        void onItemClick();
    }

    public FeedAdViewNewItem(Context context) {
        super(context);
        init(context);
    }

    public FeedAdViewNewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAdViewNewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Map<View, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    private void init(Context context) {
        // inflate with a non-null root attaches the layout and returns the root, so itemView is
        // this FrameLayout.
        itemView = LayoutInflater.from(context).inflate(R.layout.view_feed_ad_single_new, this);
        bindViews(itemView);
    }

    private void bindViews(View view) {
        containerLayout = view.findViewById(R.id.layout_feed_ad_single);
        coverImage = view.findViewById(R.id.img_feed_ad_single_cover);
        clickText = view.findViewById(R.id.text_feed_ad_single_click);
        descriptionText = view.findViewById(R.id.text_feed_ad_single_desc);
        actionText = view.findViewById(R.id.text_feed_ad_single_action);
        bottomLayout = view.findViewById(R.id.layout_feed_ad_single_bottom);
        logoImage = view.findViewById(R.id.img_feed_ad_single_logo);
        titleText = view.findViewById(R.id.text_feed_ad_single_title);
        tagText = view.findViewById(R.id.text_feed_ad_single_tag);
        clickText.setOnClickListener(this);
    }


}
