/*
 * Keeps two parallel lists in step: mItems holds the TabItem data, and the child views hold one
 * FrameLayout per tab with the label as child 0 and the badge as child 1, so index i means the
 * same tab in both. mCurrent is the selected index, or -1 for none, and it is shifted on each
 * insert and removal so it keeps pointing at the same tab. bind copies an item's text, icon and
 * colours into its view. Taps and callers both select through selectTab, which wraps the listener
 * calls in one fragment transaction.
 */
package com.raltarel.core.ui.widget;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tabs (icon over title, with an unread badge). Selecting one tells the listener in a
 * fragment transaction of the set fragment manager, which is committed afterwards.
 */
public class TabBarView extends LinearLayout {

    private final ArrayList<TabItem> mItems = new ArrayList<TabItem>();
    private FragmentManager mFragmentManager;
    private TabListener mListener;
    /**
     * -1 means no tab is selected, which holds until the first selectTab.
     */
    private int mCurrent = -1;
    private ColorStateList mTextColors;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Grey for every state until setTextColor is called.
        mTextColors = ColorStateList.valueOf(0xFF666666);
    }

    public void setFragmentManager(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public void setTabListener(TabListener listener) {
        mListener = listener;
    }

    public void addTabItem(TabItem item) {
        addTabItem(mItems.size(), item);
    }

    public void addTabItem(int index, TabItem item) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(0xFFFFFFFF);
        badge.setBackgroundColor(0xFFE53935);
        // Hidden until setTabUnread gives it text.
        badge.setVisibility(GONE);
        tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tab's current position rather than its index at creation, so taps stay
                // correct after tabs are inserted or removed before it; a tap always passes
                // reselected true.
                selectTab(indexOfChild(v), true, null);
            }
        });
        mItems.add(index, item);
        addView(tab, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // Inserting at or before the selected tab pushes it one place right: with tab 2 selected,
        // an insert at 1 makes it 3.
        if (mCurrent >= index) {
            mCurrent++;
        }
        bind(index);
    }

    private void bind(int index) {
        TabItem item = mItems.get(index);
        // Relies on the child at index being the tab built in addTabItem, with the label first.
        FrameLayout tab = (FrameLayout) getChildAt(index);
        TextView label = (TextView) tab.getChildAt(0);
        label.setText(item.getText());
        label.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        label.setTextColor(mTextColors);
        tab.setSelected(index == mCurrent);
    }

    public void updateTabItem(TabItem item) {
        // The lookup is by tag, so the item must carry the tag of a tab already added; an unknown
        // tag is ignored.
        int index = getTabItemIndex(item.getTag());
        if (index >= 0) {
            mItems.set(index, item);
            bind(index);
        }
    }

    public int getTabItemIndex(String tag) {
        for (int i = 0; i < mItems.size(); i++) {
            // The first match wins, so with duplicate tags the later tabs can't be reached by tag.
            if (mItems.get(i).getTag().equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    public TabItem getTabItem(int index) {
        return mItems.get(index);
    }

    public int getTabCount() {
        return mItems.size();
    }

    public TabItem getCurrentTab() {
        return mCurrent >= 0 ? mItems.get(mCurrent) : null;
    }

    public void removeTabItem(String tag) {
        int index = getTabItemIndex(tag);
        if (index < 0) {
            return;
        }
        mItems.remove(index);
        removeViewAt(index);
        // Removing the selected tab leaves none selected and calls no listener; removing one
        // before it moves mCurrent down by one.
        if (mCurrent == index) {
            mCurrent = -1;
        } else if (mCurrent > index) {
            mCurrent--;
        }
    }

    public void removeAllTab() {
        mItems.clear();
        removeAllViews();
        mCurrent = -1;
    }

    public void selectTab(String tag, boolean reselected, Bundle extras) {
        selectTab(getTabItemIndex(tag), reselected, extras);
    }

    /**
     * Selecting the current tab again tells onTabReselected only when reselected is true.
     */
    public void selectTab(int index, boolean reselected, Bundle extras) {
        // Out-of-range indexes, including the -1 from an unknown tag, are ignored.
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        // With no fragment manager the listener receives a null transaction.
        FragmentTransaction ft = mFragmentManager != null ? mFragmentManager.beginTransaction() : null;
        if (index == mCurrent) {
            if (reselected && mListener != null) {
                mListener.onTabReselected(mItems.get(index), ft, extras);
            }
        } else {
            int old = mCurrent;
            // mCurrent changes before the listener calls, so getCurrentTab already returns the new
            // tab inside onTabUnselected and onTabSelected.
            mCurrent = index;
            if (old >= 0) {
                getChildAt(old).setSelected(false);
                if (mListener != null) {
                    mListener.onTabUnselected(mItems.get(old), ft, extras);
                }
            }
            getChildAt(index).setSelected(true);
            if (mListener != null) {
                mListener.onTabSelected(mItems.get(index), ft, extras);
            }
        }
        // Commits only a transaction the listener filled; commitAllowingStateLoss lets selection
        // work even after the activity has saved its state.
        if (ft != null && !ft.isEmpty()) {
            ft.commitAllowingStateLoss();
        }
    }

    public void setTabIconText(String tag, int iconRes, int textRes) {
        // Both resource ids are resolved here, and an unknown id throws
        // Resources.NotFoundException.
        setTabIconText(tag, getResources().getDrawable(iconRes), getResources().getString(textRes));
    }

    public void setTabIconText(String tag, Drawable icon, String text) {
        int index = getTabItemIndex(tag);
        if (index >= 0) {
            mItems.get(index).setIcon(icon);
            mItems.get(index).setText(text);
            bind(index);
        }
    }

    /**
     * An empty or null text hides the badge.
     */
    public void setTabUnread(int index, String text) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        // The badge is the tab's second child, as added in addTabItem.
        TextView badge = (TextView) ((FrameLayout) getChildAt(index)).getChildAt(1);
        badge.setText(text);
        badge.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setTabUnread(String tag, String text) {
        setTabUnread(getTabItemIndex(tag), text);
    }

    /**
     * The badge's number, 0 when it shows none.
     */
    public int getTabUnread(String tag) {
        int index = getTabItemIndex(tag);
        if (index < 0) {
            return 0;
        }
        TextView badge = (TextView) ((FrameLayout) getChildAt(index)).getChildAt(1);
        try {
            // Only a visible badge counts, and text such as "99+" does not parse, so it gives 0.
            return badge.getVisibility() == VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setTextColor(int normal, int selected) {
        // The selected entry comes first because ColorStateList takes the first matching state
        // set; the empty set matches everything, so in the other order every tab would show the
        // normal colour.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selected, normal}));
    }

    public void setTextColor(ColorStateList colors) {
        mTextColors = colors;
        // Rebinding every tab applies the new colours to labels that already exist.
        for (int i = 0; i < mItems.size(); i++) {
            bind(i);
        }
    }
}
