/*
 * Renders one image feed ad from the ad SDK's TTFeedAd into an inflated card, using the first
 * valid picture of the ad's image list as cover, and logs each stage to Analytics with the card's
 * page. bindAd restyles the card for the page and fills the texts and logo. It then calls
 * bindInteraction, which registers the card with the SDK and calls updateActionButton; for type 4
 * ads that attaches a listener through bindDownloadListener. downloadListeners keeps the single
 * listener whose progress callbacks may still change actionText, and pageName is read by every
 * event.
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
import app.util.ListUtils;
import util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 信息流自定义广告view
 */

public class FeedAdViewItem extends FrameLayout implements View.OnClickListener {
    /**
     * Holds the inflated root, which is this FrameLayout. It is null on instances built with the
     * attribute-set constructors, where every bind method returns early.
     */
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
     * Set by bindAd and read each time an event fires, so callbacks always report the latest page.
     */
    private String pageName;//页面标签

    @Override
    public void onClick(View v) {
        // Only clickText has this class as its click listener. Taps on it go to the caller's
        // listener and log nothing here.
        if (v.getId() == R.id.text_feed_ad_single_click) {
            if (clickListener != null)
                clickListener.onItemClick();
        }
    }

    public interface ItemClickListener {
        void onItemClick();
    }

    /**
     * Only this constructor runs init. The other two leave all view fields null, so bindAd does
     * nothing on them.
     */
    public FeedAdViewItem(Context context) {
        super(context);
        init(context);
    }

    public FeedAdViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAdViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Its only key is itemView, so at most one listener is stored: the one whose download
     * callbacks may update actionText.
     */
    private Map<View, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    private void init(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.view_feed_ad_single, this);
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

    /**
     * Registers the whole card as click area and actionText as action area with the SDK. Its
     * click, creative-click and show callbacks each log one event with pageName, skipping a null
     * ad. The action button is refreshed after every registration.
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
                        Analytics.onEvent("feedAdCreativeClicked", params);
                    }
                }

                @Override
                public void onAdClicked(View view, TTNativeAd tTNativeAd) {
                    if (null != tTNativeAd) {
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdClicked", params);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd tTNativeAd) {
                    if (null != tTNativeAd) {
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdAdShow", params);
                    }
                }
            });
            updateActionButton(activity, tTFeedAd);
        }
    }

    private void updateActionButton(final Activity activity, final TTFeedAd tTFeedAd) {
        if (actionText != null && tTFeedAd != null && activity != null && !activity.isFinishing()) {
            // Dropping the entry first disowns any listener from an earlier ad, and only the type
            // 4 branch stores a new one.
            downloadListeners.remove(itemView);
            // 4 sets the download label, hands over the activity and attaches a download listener;
            // 2 and 3 set the detail label; any other type hides actionText.
            switch (tTFeedAd.getInteractionType()) {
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
            // Sent on every call past the guard, with the interaction type as a string, for
            // example "2".
            Map<String, String> params = new HashMap<>();
            params.put("in_type", "" + tTFeedAd.getInteractionType());
            params.put("page", pageName);
            Analytics.onEvent("feedAdIn", params);
        }
    }

    /**
     * Needs an inflated layout, a non-null ad and a live activity, otherwise it returns without
     * effect. A null page throws NullPointerException at the String switch, and a null listener
     * keeps the earlier one.
     */
    public void bindAd(Activity activity, TTFeedAd tTFeedAd, ItemClickListener listener, String page) {
        if (itemView != null && tTFeedAd != null && activity != null && !activity.isFinishing()) {
            pageName = page;
            // "receive_suc" whitens the background and hides clickText, which also removes the
            // only view that triggers the caller's listener. "video" restyles colours and
            // drawables. Other pages change nothing, and earlier styling is not undone.
            switch (page) {
                case "receive_suc"://背景透白
                    containerLayout.setBackgroundColor(activity.getResources().getColor(R.color.app_white));
                    clickText.setVisibility(GONE);
                    break;
                case "video":
                    containerLayout.setBackgroundColor(activity.getResources().getColor(R.color.feed_bg_video));
                    clickText.setBackgroundResource(R.drawable.bg_item_video_forth);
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
            // Only the first entry of the image list is used. When ListUtils reports the list
            // empty, or that first image is null or invalid, coverImage keeps its previous
            // picture.
            List<TTImage> coverImages = tTFeedAd.getImageList();
            if (ListUtils.isNotEmpty(coverImages)) {
                TTImage image = coverImages.get(0);
                if (image != null && image.isValid()) {
                    ImageLoader.with(activity)
                            .load(image.getImageUrl())
                            .into(coverImage);
                }
            }
            titleText.setText(tTFeedAd.getTitle());
            descriptionText.setText(tTFeedAd.getDescription());
            // Hides the logo view when the ad has no logo, so a logo from an earlier ad does not
            // linger.
            Bitmap adLogo = tTFeedAd.getAdLogo();
            if (adLogo != null) {
                logoImage.setImageBitmap(adLogo);
                logoImage.setVisibility(VISIBLE);
            } else {
                logoImage.setVisibility(GONE);
            }
            //设置广告交互监听
            bindInteraction(activity, tTFeedAd);
            // Logged after bindInteraction, so the "feedAdIn" event from updateActionButton comes
            // first.
            Map<String, String> params = new HashMap<>();
            params.put("page", pageName);
            Analytics.onEvent("feedAdView", params);
        }
    }

    /**
     * Builds a listener that writes download state into actionText and records it as the current
     * one. Both the SDK registration and the map put are needed, because callbacks act only while
     * the map still points at this listener.
     */
    private void bindDownloadListener(final Activity activity, TTFeedAd tTFeedAd) {
        if (itemView != null && actionText != null) {
            TTAppDownloadListener myTTAppDownloadListener = new TTAppDownloadListener() {
                //只响应当前视图绑定的下载监听
                private boolean isCurrentDownload() {
                    // Identity check against the stored listener. Once updateActionButton removes
                    // or replaces the entry, this listener's callbacks are ignored.
                    return this == downloadListeners.get(itemView);
                }

                @Override
                public void onIdle() {
                    if (isCurrentDownload()) {
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        actionText.setText(activity.getString(R.string.feed_ad_download_idle));
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdDownIdle", params);
                    }
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (isCurrentDownload()) {
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        // Guards the division: a zero total would throw ArithmeticException, so
                        // the label shows 0% and "per"=0 is logged on each such callback.
                        if (totalBytes <= 0L) {
                            actionText.setText("0%");
                            Map<String, String> params = new HashMap<>();
                            params.put("per", "0");
                            params.put("page", pageName);
                            Analytics.onEvent("feedAdDownActive", params);
                        } else {
                            // Multiplying by 100 first keeps precision in long math: 750 of 1000
                            // bytes gives 75000 / 1000 = 75, so "75%". Only exact completion logs,
                            // with "per"=100.
                            actionText.setText((currBytes * 100L) / totalBytes + "%");
                            if (currBytes == totalBytes) {
                                Map<String, String> params = new HashMap<>();
                                params.put("per", "100");
                                params.put("page", pageName);
                                Analytics.onEvent("feedAdDownActive", params);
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
                        if (totalBytes <= 0L) {
                            actionText.setText("0%");
                        } else {
                            actionText.setText((currBytes * 100L) / totalBytes + "%");
                        }
                        // Uses the single-argument onEvent, so this code attaches no page to the
                        // pause event.
                        Analytics.onEvent("feedAdDownPaused");
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (isCurrentDownload()) {
                        if (activity == null || activity.isFinishing() || actionText == null) {
                            return;
                        }
                        // Failed, finished and installed states each set a fixed label and log one
                        // event with the page.
                        actionText.setText(activity.getString(R.string.feed_ad_download_failed));
                        Map<String, String> params = new HashMap<>();
                        params.put("page", pageName);
                        Analytics.onEvent("feedAdDownFailed", params);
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
                        Analytics.onEvent("feedAdDownFinished", params);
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
                        Analytics.onEvent("feedAdInstalled", params);
                    }

                }
            };
            // Registered with the ad before being stored. Until the put below, isCurrentDownload
            // is false, so no callback can act.
            tTFeedAd.setDownloadListener(myTTAppDownloadListener);
            downloadListeners.put(itemView, myTTAppDownloadListener);
        }
    }

}
