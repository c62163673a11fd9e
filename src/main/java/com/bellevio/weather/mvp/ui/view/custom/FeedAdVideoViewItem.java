/*
 * Renders one video feed ad from the ad SDK's TTFeedAd into an inflated card and reports each
 * stage to Analytics, tagged with the page the card sits on. bindAd is the entry point: it
 * restyles the card for the page, fills icon, texts, media view and logo, then calls
 * bindInteraction. bindInteraction registers the card with the SDK and calls updateActionButton,
 * which picks the action label and, for type 4 ads, attaches a listener through
 * bindDownloadListener. The pageName field is read by every analytics callback, and
 * downloadListeners holds the one download listener whose callbacks may still change the action
 * text.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bellevio.weather.ImageLoader;
import com.bellevio.weather.R;
import util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 视频广告view
 */

public class FeedAdVideoViewItem extends FrameLayout implements View.OnClickListener{
    private View itemView;
    private ItemClickListener clickListener;

    private LinearLayout containerLayout;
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
     * Set on each bindAd call and read at the moment each event fires, not captured at bind time,
     * so SDK callbacks report the page of the latest bind.
     */
    private String pageName;//页面标签

    @Override
    public void onClick(View v) {
        // Only coverImage registers this class as its click listener. A tap on it calls the
        // listener handed to bindAd, if one was ever given.
        if (v.getId() == R.id.img_feed_ad_video_cover) {
            if (clickListener != null)
                clickListener.onItemClick();
        }
    }

    public interface ItemClickListener {
        void onItemClick();
    }

    /**
     * Only this constructor inflates the layout. With the attribute-set constructors itemView
     * stays null, so bindAd returns without doing anything.
     */
    public FeedAdVideoViewItem(Context context) {
        super(context);
        init(context);
    }

    public FeedAdVideoViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAdVideoViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Its only key is itemView, so the map holds at most one entry: the download listener allowed
     * to update actionText. Weak keys let the entry go away together with the view.
     */
    private Map<View, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    private void init(Context context) {
        // With a non-null root, inflate returns the root, so itemView is this FrameLayout; that is
        // why the ViewGroup cast in bindInteraction holds.
        itemView = LayoutInflater.from(context).inflate(R.layout.view_feed_ad_video, this);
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

    /**
     * Hands the SDK the whole card as the click area and actionText as the action area. Creative
     * clicks, plain clicks and impressions then come back through the listener, and each callback
     * logs one event with the current pageName and ignores a null ad. The action button is set up
     * after each registration.
     */
    private void bindInteraction(Activity activity, TTFeedAd tTFeedAd) {
        if (itemView != null && tTFeedAd != null && activity != null && !activity.isFinishing()) {
            List<View> clickViews = new ArrayList<>();
            clickViews.add(itemView);
            List<View> actionViews = new ArrayList<>();
            actionViews.add(actionText);
            tTFeedAd.registerViewForInteraction((ViewGroup) itemView, clickViews, actionViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {
                    if (null != tTNativeAd) {
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdVideoCreativeClicked", params);
                    }
                }

                @Override
                public void onAdClicked(View view, TTNativeAd tTNativeAd) {
                    if (null != tTNativeAd) {
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdVideoClicked", params);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd tTNativeAd) {
                    if (null != tTNativeAd) {
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdVideoAdShow", params);
                    }
                }
            });
            updateActionButton(activity, tTFeedAd);
        }
    }

    private void updateActionButton(final Activity activity, final TTFeedAd tTFeedAd) {
        if (actionText != null && tTFeedAd != null && activity != null && !activity.isFinishing()) {
            // With the entry removed, no earlier download listener passes isCurrentDownload any
            // more. Only the type 4 branch stores a new one, so for other types, late callbacks
            // from a previous ad leave the label alone.
            downloadListeners.remove(itemView);
            int interaction_type = tTFeedAd.getInteractionType();
            // Type 4 gets the download label, the activity handed to the SDK and a fresh download
            // listener. Types 2 and 3 get the detail label, and any other value hides the button.
            switch (interaction_type) {
                case 4: {
                    tTFeedAd.setActivityForDownloadApp(activity);
                    actionText.setVisibility(VISIBLE);
                    actionText.setText(activity.getString(R.string.feed_ad_download));
                    bindDownloadListener(activity, tTFeedAd);
                    break;
                }
                case 2:
                case 3: {
                    actionText.setVisibility(VISIBLE);
                    actionText.setText(activity.getString(R.string.feed_ad_view_detail));
                    break;
                }
                default: {
                    actionText.setVisibility(GONE);
                    break;
                }
            }
            // Logged on every call that passes the guard, whatever branch ran, with the type as a
            // string such as "4".
            Map<String, String> params = new HashMap<>();
            params.put("in_type", "" + tTFeedAd.getInteractionType());
            params.put("page", pageName);
            Analytics.onEvent("feedAdVideoIn", params);
        }
    }

    /**
     * Returns silently unless the layout is inflated, the ad is non-null and the activity is not
     * finishing. page must not be null, since a switch on a null String throws
     * NullPointerException. A null listener keeps the one from an earlier bind.
     */
    public void bindAd(Activity activity, TTFeedAd tTFeedAd, ItemClickListener listener, String page) {
        if (itemView != null && tTFeedAd != null && activity != null && !activity.isFinishing()) {
            pageName = page;
            // "receive_suc" sets a white background and hides the cover image. "video" changes the
            // background, text colours, button drawables and logo alpha. Any other page keeps what
            // the layout or an earlier bind left, since nothing here resets these.
            switch (page){
                case "receive_suc"://背景透白
                    containerLayout.setBackgroundColor(activity.getResources().getColor(R.color.app_white));
                    coverImage.setVisibility(GONE);
                    break;
                case "video":
                    containerLayout.setBackgroundColor(activity.getResources().getColor(R.color.feed_bg_video));
                    coverImage.setBackgroundResource(R.drawable.bg_item_video_forth);
                    //设置字体颜色
                    descriptionText.setTextColor(activity.getResources().getColor(R.color.app_black));
                    bottomLayout.setBackgroundResource(R.drawable.feed_bottom_bg_white);
                    titleText.setTextColor(activity.getResources().getColor(R.color.app_gray));
                    actionText.setTextColor(activity.getResources().getColor(R.color.app_blue));
                    actionText.setBackgroundResource(R.drawable.bg_list_button_blue);
                    actionText.setBackgroundResource(R.drawable.bg_list_button_blue);
                    tagText.setTextColor(activity.getResources().getColor(R.color.app_gray));
                    logoImage.setAlpha(0.5f);
                    break;
            }
            if (listener != null)
                clickListener = listener;
            // An icon that is missing or not valid leaves iconImage showing whatever it had
            // before.
            TTImage icon = tTFeedAd.getIcon();
            if (icon != null && icon.isValid()) {
                ImageLoader.with(activity)
                        .load(icon.getImageUrl())
                        .into(iconImage);
            }
            titleText.setText(tTFeedAd.getTitle());
            descriptionText.setText(tTFeedAd.getDescription());
            // The SDK's media view is added only when it has no parent, since addView throws
            // IllegalStateException for a view that already has one. removeAllViews clears the
            // earlier ad's media first. If the view still has a parent, the container keeps its
            // old content.
            View view = tTFeedAd.getAdView();
            if (view != null && view.getParent() == null) {
                mediaContainer.removeAllViews();
                mediaContainer.addView(view);
            }
            // A null logo hides logoImage so the previous ad's logo does not stay visible.
            Bitmap adLogo = tTFeedAd.getAdLogo();
            if (adLogo != null) {
                logoImage.setImageBitmap(adLogo);
                logoImage.setVisibility(VISIBLE);
            } else {
                logoImage.setVisibility(GONE);
            }
            // Logged before bindInteraction, so this event comes before the "feedAdVideoIn" event
            // from updateActionButton.
            Map<String, String> params = new HashMap<>();
            params.put("page", pageName);
            Analytics.onEvent("feedAdVideoView", params);
            bindInteraction(activity, tTFeedAd);
        }
    }

    /**
     * Creates a listener bound to this card's actionText and registers it both with the ad and in
     * downloadListeners. The map entry is what lets its callbacks run, so a later
     * updateActionButton cuts it off by removing or replacing that entry.
     */
    private void bindDownloadListener(final Activity activity, TTFeedAd tTFeedAd) {
        if (itemView != null && actionText != null) {
            TTAppDownloadListener myTTAppDownloadListener = new TTAppDownloadListener() {
                //只响应当前视图绑定的下载监听
                private boolean isCurrentDownload() {
                    // Compares identity with the stored entry: false once the entry is removed or
                    // replaced, and when the map is empty.
                    return this == downloadListeners.get(itemView);
                }

                @Override
                public void onIdle() {
                    if (isCurrentDownload()) {
                        // A finishing activity makes every callback return without changing the
                        // label or logging.
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        actionText.setText(activity.getString(R.string.feed_ad_download_idle));
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdVideoDownIdle", params);
                    }
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (isCurrentDownload()) {
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        // A total of zero or less would make the division below throw
                        // ArithmeticException or give a negative figure, so the label falls back
                        // to 0%. A "per"=0 event is logged on every such callback.
                        if (totalBytes <= 0L) {
                            actionText.setText("0%");
                            Map<String, String> params = new HashMap<>();
                            params.put("per", "0");
                            params.put("page", pageName);
                            Analytics.onEvent("feedAdVideoDownActive", params);
                        } else {
                            // Multiplying before dividing keeps the integer result useful: 512 of
                            // 2048 bytes gives 51200 / 2048 = 25, so "25%", while dividing first
                            // would give 0. Only a callback with currBytes equal to totalBytes
                            // logs, with "per"=100; other progress only updates the text.
                            actionText.setText((currBytes * 100L) / totalBytes + "%");
                            if (currBytes == totalBytes) {
                                Map<String, String> params = new HashMap<>();
                                params.put("per", "100");
                                params.put("page", pageName);
                                Analytics.onEvent("feedAdVideoDownActive", params);
                            }
                        }

                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (isCurrentDownload()) {
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        // Same 0% guard and percentage as onDownloadActive, but every pause is
                        // logged, without a percentage.
                        if (totalBytes <= 0L) {
                            actionText.setText("0%");
                        } else {
                            actionText.setText((currBytes * 100L) / totalBytes + "%");
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdVideoDownPaused", params);
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (isCurrentDownload()) {
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        // Failure, finish and install each replace the label with a fixed string
                        // and log one event. Byte counts are not used.
                        actionText.setText(activity.getString(R.string.feed_ad_download_failed));
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdVideoDownFailed", params);
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (isCurrentDownload()) {
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        actionText.setText(activity.getString(R.string.feed_ad_download_finished));
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdVideoDownFinished", params);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (isCurrentDownload()) {
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        actionText.setText(activity.getString(R.string.feed_ad_download_installed));
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdVideoInstalled", params);
                    }

                }
            };
            // The ad gets the listener before the map does, so any callback made before the put
            // below fails isCurrentDownload and is dropped.
            tTFeedAd.setDownloadListener(myTTAppDownloadListener);
            downloadListeners.put(itemView, myTTAppDownloadListener);
        }
    }
}
