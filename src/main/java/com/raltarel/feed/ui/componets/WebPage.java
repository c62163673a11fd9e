/*
 * Acts as a tab page that holds one WebDetailView and passes IPage lifecycle and selection
 * callbacks on to it. onCreate builds the channel item from the bundle. onSelected loads the
 * item's URL only while the view has no URL, so selecting the tab again keeps the current page and
 * its history; onReSelected reloads instead. Until onCreate receives a bundle, channelItem stays
 * null and nothing is loaded.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.feed.R;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.ExtChannelItem;

public class WebPage extends LinearLayout implements IPage {

    private WebDetailView detailView;

    private ChannelItem channelItem;

    public WebPage(Context context) {
        super(context);
        initView(context);
    }

    public WebPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.color.araapp_framework_window_background);
        detailView = new WebDetailView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Set before any URL is loaded, so it applies from the first page.
        detailView.setShouldOverrideUrl(true);
        addView(detailView, params);
    }

    @Override
    public void onSelected() {
        BLLog.d("onSelected:" + channelItem);
        detailView.onResume();
        if (channelItem != null) {
            String url = detailView.getUrl();
            // A null or empty URL means nothing has been loaded yet. Any later selection keeps
            // whatever page the user navigated to.
            if (url == null || url.length() == 0) {
                detailView.load(channelItem.getUrl());
            }
        }
    }

    @Override
    public void onReSelected() {
        BLLog.d("onReSelected:" + channelItem);
        if (channelItem != null) {
            detailView.reload();
        }
    }

    @Override
    public void onUnSelected() {
        BLLog.d("onUnSelected:" + channelItem);
        detailView.onPause();
    }

    @Override
    public boolean onBackPressed() {
        if (detailView != null) {
            return detailView.onBackPressed();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            String json = bundle.getString("channelitem");
            // Reads the serialized item under the key "channelitem". With no bundle, channelItem
            // keeps its previous value.
            channelItem = new ExtChannelItem(json);
        }
        BLLog.d("onCreate:" + channelItem);
    }

    @Override
    public void onResume() {
        detailView.onResume();
    }

    @Override
    public void onPause() {
        detailView.onPause();
    }

    @Override
    public void onDestroy() {
        BLLog.d("onDestroy:" + channelItem);
        // After this, the inner web view is null, so onSelected, onResume or onPause would throw.
        detailView.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hidden page pauses its web view and a shown one resumes it, the same as onUnSelected
        // and onSelected.
        if (hidden) {
            detailView.onPause();
        } else {
            detailView.onResume();
        }
    }

    @Override
    public void scrollToTop() {
        if (detailView != null) {
            detailView.scrollToTop();
        }
    }
}
