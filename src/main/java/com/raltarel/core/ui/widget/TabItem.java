/*
 * Holds a tab's display data along with the class name and arguments of the Fragment it shows, and
 * creates that Fragment lazily. Once made, the same instance is kept and returned on later calls.
 */
package com.raltarel.core.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.raltarel.core.ui.Fragment;

/**
 * A tab: its tag, title and icon, and the framework Fragment (class clx, arguments extras) it
 * shows, made on first use.
 */
public class TabItem {

    private Context mContext;
    private String mTag;
    private String mClass;
    private Bundle mExtras;
    private Drawable mIcon;
    private String mText;
    private Fragment mFragment;

    public TabItem(Context context, String tag, String clx, Bundle extras) {
        mContext = context;
        mTag = tag;
        mClass = clx;
        mExtras = extras;
    }

    public String getTag() {
        return mTag;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * Null until ensureFragment made it.
     */
    public Fragment getFragment() {
        return mFragment;
    }

    public Fragment ensureFragment(Context context) {
        // Nothing is made when a fragment already exists or no class name was given; if
        // instantiate returns null, the next call tries again.
        if (mFragment == null && mClass != null) {
            mFragment = Fragment.instantiate(context, mClass, mExtras);
            if (mFragment != null) {
                // The constructor's context takes precedence, and the passed-in one is used only
                // when the constructor got null.
                mFragment.setContext(mContext != null ? mContext : context);
            }
        }
        return mFragment;
    }
}
