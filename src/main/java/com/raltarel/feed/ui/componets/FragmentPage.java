/*
 * Hosts a Fragment, named by the channel item's URL, as a feed page and relays page and lifecycle
 * callbacks to it. onCreate rebuilds the ChannelItem from its string form, instantiates the
 * fragment with the page bundle, attaches it to the hosting Activity, adds its view and then calls
 * its onCreate. Selection callbacks reach the fragment only when it implements
 * IViewPagerInterface; pause, resume and hidden changes reach any fragment that was set.
 */
package com.raltarel.feed.ui.componets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IViewPagerInterface;
import com.raltarel.feed.model.ChannelItem;

public class FragmentPage extends FrameLayout implements IPage {

    private Fragment fragment;
    private ChannelItem channelItem;
    private String scene;

    public FragmentPage(Context context) {
        super(context);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            String itemStr = bundle.getString("channelitem");
            channelItem = new ChannelItem(itemStr);
            scene = bundle.getString("scene");
        }

        // scene falls back to default when the bundle lacks it or holds an empty value.
        if (scene == null || scene.length() == 0) {
            scene = "default";
        }

        if (channelItem != null && channelItem.getUrl() != null) {
            try {
                // The class path is everything from character 11 of the URL on, so the URL needs
                // at least an 11-character prefix. A shorter URL throws, the catch logs the error,
                // and the page stays empty.
                String clzPath = channelItem.getUrl().substring(11);
                Fragment fragment = Fragment.instantiate(getContext(), clzPath, bundle);
                if (fragment != null) {
                    this.fragment = fragment;
                    this.fragment.setContext(getContext());
                    // The cast needs the page's context to be an Activity; a failure here or later
                    // in the block is logged by the catch.
                    this.fragment.attachActivity((Activity) getContext());
                    // Appending the hash code gives each instance its own tag even when two pages
                    // load the same class.
                    this.fragment.setCustomTag(clzPath + "-" + this.fragment.hashCode());
                    View contentView = fragment.onCreateView(null, this, null);
                    addView(contentView);
                }

            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        // The fragment's onCreate runs only after the block above, once its view exists and has
        // been added.
        if (this.fragment != null) {
            this.fragment.onCreate(null);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        if (fragment != null) {
            fragment.onPause();
        }
    }

    @Override
    public void onReSelected() {
        if (fragment instanceof IViewPagerInterface) {
            ((IViewPagerInterface) fragment).onReSelected(getContext(), null);
        }
    }

    @Override
    public void onResume() {
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onSelected() {
        if (fragment instanceof IViewPagerInterface) {
            ((IViewPagerInterface) fragment).onSelected(getContext(), null);
        }
    }

    @Override
    public void onUnSelected() {
        if (fragment instanceof IViewPagerInterface) {
            ((IViewPagerInterface) fragment).onUnSelected(getContext(), null);
        }
    }

    @Override
    public void scrollToTop() {
    }

}
