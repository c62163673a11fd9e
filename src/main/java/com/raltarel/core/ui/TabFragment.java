/*
 * Hosts an action top bar and a tab bar inflated from a layout and shows one child fragment at a
 * time in a container, driven by the tab bar's callbacks. The addTab overloads build a TabItem
 * from a title, icon, tag and class name and hand it to the tab bar. The first selection of a tab
 * creates its fragment through ensureFragment and adds it under the tab's tag; later selections
 * show it, and unselection hides it. An optional outside listener is told first, then fragments
 * implementing IViewPagerInterface get matching callbacks. Every tab method uses views set in
 * onCreateView, so the view must exist before they are called.
 */
package com.raltarel.core.ui;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.core.ui.widget.TabBarView;
import com.raltarel.core.ui.widget.TabItem;
import com.raltarel.core.ui.widget.TabListener;
import com.raltarel.framework.R;

public class TabFragment extends Fragment implements TabListener {
	protected ActionTopBarView mActionTopBar;
	protected TabBarView mTabBar;
	/**
	 * Single slot: addTabListener replaces any earlier listener rather than adding to a list.
	 */
	private TabListener tabListener;

	public void addOrUpdateTab(TabItem item) {
		// getTabItemIndex returns -1 when no tab has this tag, so a known tag is updated in place
		// instead of being added a second time.
		if (mTabBar.getTabItemIndex(item.getTag()) != -1) {
			mTabBar.updateTabItem(item);
		} else {
			mTabBar.addTabItem(item);
		}
	}

	public void addTab(int title, int icon, Class<?> class1) {
		addTab(getString(title), getResources().getDrawable(icon), class1);
	}

	public void addTab(int index, Context context, String title, Drawable icon, String tag, String clx, Bundle extras) {
		TabItem item = new TabItem(context, tag, clx, extras);
		item.setIcon(icon);
		item.setText(title);
		addTab(index, item);
	}

	public void addTab(int index, TabItem item) {
		mTabBar.addTabItem(index, item);
	}

	public void addTab(Context context, String title, Drawable icon, String tag, String clx, Bundle extras) {
		TabItem item = new TabItem(context, tag, clx, extras);
		item.setIcon(icon);
		item.setText(title);
		addTab(item);
	}

	public void addTab(TabItem item) {
		mTabBar.addTabItem(item);
	}

	public void addTab(String title, int icon, Class<?> class1) {
		addTab(title, getResources().getDrawable(icon), class1);
	}

	public void addTab(String title, Drawable icon, Class<?> class1) {
		// The class name serves as both tag and fragment class, so adding the same class twice
		// gives two tabs with one tag.
		addTab(title, icon, class1.getName(), class1.getName(), null);
	}

	public void addTab(String title, Drawable icon, String tag, String clx, Bundle extras) {
		// Uses this fragment's mContext, unlike the overloads that take a context argument.
		TabItem item = new TabItem(mContext, tag, clx, extras);
		item.setIcon(icon);
		item.setText(title);
		addTab(item);
	}

	public void addTabListener(TabListener l) {
		tabListener = l;
	}

	public android.app.Fragment getCurrentFragment() {
		// Null when no tab is current, and also when the current tab has not created its fragment
		// yet.
		if (mTabBar.getCurrentTab() != null) {
			return mTabBar.getCurrentTab().getFragment();
		}
		return null;
	}

	public int getTabCount() {
		return mTabBar.getTabCount();
	}

	public int getTabUnread(String tag) {
		return mTabBar.getTabUnread(tag);
	}

	@Override
	public void hideActionTopBar() {
		mActionTopBar.setVisibility(View.GONE);
	}

	public void hideTabBar() {
		mTabBar.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.araapp_framework_tab_fragment, container, false);
		mActionTopBar = (ActionTopBarView) v.findViewById(R.id.actiontopbar);
		mTabBar = (TabBarView) v.findViewById(R.id.tabbar);
		// Uses the child fragment manager so tab fragments are nested in this fragment's
		// lifecycle. Registering this as the tab listener is what routes selections to the
		// callbacks below.
		mTabBar.setFragmentManager(getChildFragmentManager());
		mTabBar.setTabListener(this);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Passes the hidden state on to the visible tab's fragment so it learns of the change too.
		if (getCurrentFragment() != null) {
			getCurrentFragment().onHiddenChanged(hidden);
		}
	}

	@Override
	public void onTabReselected(TabItem item, FragmentTransaction ft, Bundle extras) {
		// The outside listener runs before this method adds, shows or hides any fragment in the
		// transaction.
		if (tabListener != null) {
			tabListener.onTabReselected(item, ft, extras);
		}
		Fragment f = item.getFragment();
		if (f != null && f instanceof IViewPagerInterface) {
			((IViewPagerInterface) f).onReSelected(mContext, extras);
		}

	}

	@Override
	public void onTabSelected(TabItem item, FragmentTransaction ft, Bundle extras) {
		if (tabListener != null) {
			tabListener.onTabSelected(item, ft, extras);
		}

		Fragment f = item.getFragment();
		// The first selection creates the fragment. If ensureFragment returns null, nothing is
		// added and no onSelected call is made.
		if (f == null) {
			f = item.ensureFragment(getActivity());
			if (f == null)
				return;
			// The tab tag doubles as the fragment tag inside fragment_container.
			ft.add(R.id.fragment_container, f, item.getTag());
			if (!(f instanceof IViewPagerInterface))
				return;
		} else {
			// An existing fragment is shown again instead of being recreated, so its state is
			// kept.
			ft.show(f);
			if (!(f instanceof IViewPagerInterface))
				return;
		}
		((IViewPagerInterface) f).onSelected(mContext, extras);
	}

	@Override
	public void onTabUnselected(TabItem item, FragmentTransaction ft, Bundle extras) {
		if (tabListener != null) {
			tabListener.onTabUnselected(item, ft, extras);
		}
		Fragment f = null;
		// A tab that was never selected has no fragment, so there is nothing to hide or notify.
		if ((f = item.getFragment()) != null) {
			ft.hide(item.getFragment());
			if (f instanceof IViewPagerInterface)
				((IViewPagerInterface) f).onUnSelected(mContext, extras);
		}
	}

	public void removeAllTab() {
		mTabBar.removeAllTab();
	}

	public void removeTab(String tag) {
		mTabBar.removeTabItem(tag);
	}

	public void selectTab(int index) {
		selectTab(index, false, null);
	}

	public void selectTab(int index, Bundle extras) {
		selectTab(index, false, extras);
	}

	public void selectTab(int index, boolean reselected, Bundle extras) {
		// Selections made while this fragment is not added are dropped without effect.
		if (isAdded()) {
			mTabBar.selectTab(index, reselected, extras);
		}
	}

	public void selectTab(String id) {
		selectTab(id, false, null);
	}

	public void selectTab(String id, Bundle extras) {
		selectTab(id, false, extras);
	}

	public void selectTab(String id, boolean reselected, Bundle extras) {
		if (isAdded()) {
			mTabBar.selectTab(id, reselected, extras);
		}
	}

	public void setTabIconText(String tag, int resid, int resid2) {
		mTabBar.setTabIconText(tag, resid, resid2);
	}

	public void setTabIconText(String tag, Drawable d, String str) {
		mTabBar.setTabIconText(tag, d, str);
	}

	public void setTabUnread(int index, String text) {
		mTabBar.setTabUnread(index, text);
	}

	public void setTabUnread(String tag, String text) {
		mTabBar.setTabUnread(tag, text);
	}

	public void setTextColor(int textColorNormal, int textColorSelected) {
		mTabBar.setTextColor(textColorNormal, textColorSelected);
	}

	public void setTextColor(ColorStateList colors) {
		mTabBar.setTextColor(colors);
	}

	@Override
	public void showActionTopBar() {
		mActionTopBar.setVisibility(View.VISIBLE);
	}

	public void showTabBar() {
		mTabBar.setVisibility(View.VISIBLE);
	}

	public void updateTab(TabItem item) {
		mTabBar.updateTabItem(item);
	}

}
