/*
 * Puts a TopTabView in the action top bar as its custom view and pages the tab fragments in a
 * ViewPager, keeping the strip and the pager in step. The adapter reads its count and fragments
 * from the tab bar. Tab selection moves the pager, and the pager's scroll and selection events go
 * back to the tab bar. Fragments implementing IViewPagerInterface also receive selection calls and
 * scroll fractions. The pager only sees added or removed tabs after updateViews notifies the
 * adapter.
 */
package com.raltarel.core.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.widget.ActionTopBarView;
import com.raltarel.core.ui.widget.TabItem;
import com.raltarel.core.ui.widget.TabListener;
import com.raltarel.core.ui.widget.TopTabView;
import com.raltarel.framework.R;

import java.util.ArrayList;

public class TopTabFragment extends Fragment implements TabListener {
	protected ActionTopBarView mActionTopBar;
	protected TopTabView mTabBar;
	protected PagerAdapter mAdapter;
	protected ViewPager mViewPager;
	/**
	 * Entries may be null for positions the pager has not instantiated yet.
	 */
	protected ArrayList<Fragment> mListFragments;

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
		// Only the tab strip changes here; call updateViews afterwards so the adapter count
		// matches.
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
		addTab(title, icon, class1.getName(), class1.getName(), null);
	}

	public void addTab(String title, Drawable icon, String tag, String clx, Bundle extras) {
		TabItem item = new TabItem(mContext, tag, clx, extras);
		item.setIcon(icon);
		item.setText(title);
		addTab(item);
	}

	public android.app.Fragment getCurrentFragment() {
		if (mTabBar.getCurrentTab() != null) {
			return mTabBar.getCurrentTab().getFragment();
		}
		return null;
	}

	public int getTabCount() {
		return mTabBar.getTabCount();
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
		View v = inflater.inflate(R.layout.araapp_framework_top_tab_fragment, container, false);
		// The tab bar is created in code rather than taken from the layout; it is later installed
		// as the action bar's custom view.
		mTabBar = new TopTabView(mContext);
		mTabBar.setTabListener(this);
		// Fragments by page position, used to pair pages during scrolling.
		mListFragments = new ArrayList<Fragment>();
		mViewPager = (ViewPager) v.findViewById(R.id.fragment_container);
		// Uses the child fragment manager so paged fragments belong to this fragment.
		// FragmentPagerAdapter detaches pages instead of destroying them.
		mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(pageChangeListener);

		mActionTopBar = (ActionTopBarView) v.findViewById(R.id.actiontopbar);
		// Hides the home button and the divider so the tab strip fills the bar.
		mActionTopBar.setHomeButtonVisibility(View.GONE);
		mActionTopBar.setBackgroundResource(R.drawable.araapp_framework_actionbar_bg_light);
		mActionTopBar.setDividerVisibility(View.GONE);
		mActionTopBar.setCustomView(mTabBar);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onTabReselected(TabItem item, FragmentTransaction ft, Bundle extras) {
		// The transaction is not used; the pager adapter manages fragment attachment.
		Fragment f = item.getFragment();
		if (f instanceof IViewPagerInterface) {
			((IViewPagerInterface) f).onReSelected(mContext, extras);
		}
	}

	@Override
	public void onTabSelected(TabItem item, FragmentTransaction ft, Bundle extras) {
		// The tab's position in the strip is the pager page. Passing false jumps to the page
		// without a smooth scroll.
		int index = mTabBar.getTabItemIndex(item);
		BLLog.d("index:" + index);
		mViewPager.setCurrentItem(index, false);
		Fragment f = item.getFragment();
		if (f instanceof IViewPagerInterface) {
			((IViewPagerInterface) f).onSelected(mContext, extras);
		}
	}

	@Override
	public void onTabUnselected(TabItem item, FragmentTransaction ft, Bundle extras) {
		// No hide is needed, because moving the pager takes the old page out of view.
		Fragment f = item.getFragment();
		if (f instanceof IViewPagerInterface) {
			((IViewPagerInterface) f).onUnSelected(mContext, extras);
		}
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

	public void setOffscreenPageLimit(int limiter) {
		mViewPager.setOffscreenPageLimit(limiter);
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

	public void updateViews() {
		mAdapter.notifyDataSetChanged();
		// Keeps every page alive. With 4 tabs the limit is 3, so from any page the other three
		// stay created. With a single tab the limit of 0 is raised to ViewPager's minimum of 1.
		mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			mTabBar.onPageScrollStateChanged(state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mTabBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
			BLLog.d("position:%d, positionOffset:%s positionOffsetPixels:%s", position, positionOffset, positionOffsetPixels);
			// positionOffset is the fraction moved from page position toward position+1. At
			// position 1 with offset 0.3, fragment 1 receives 0.7 and fragment 2 receives 0.3. An
			// offset of 0 means the pager rests on a page, and the bound check needs both
			// neighbours recorded.
			if (positionOffset > 0 && position >= 0 && position < mListFragments.size() - 1) {
				Fragment f1 = mListFragments.get(position);
				Fragment f2 = mListFragments.get(position + 1);
				if (f1 instanceof IViewPagerInterface) {
					((IViewPagerInterface) f1).onPageScrolled(mContext, 1 - positionOffset);
				}
				if (f2 instanceof IViewPagerInterface) {
					((IViewPagerInterface) f2).onPageScrolled(mContext, positionOffset);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			BLLog.d("onPageSelected:" + position);
			// Keeps the strip's highlight in step when the user swipes instead of tapping.
			mTabBar.onPageSelected(position);
		}
	};

	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getCount() {
			// Read live from the tab bar, so the count shifts as soon as tabs change, even before
			// notifyDataSetChanged.
			return mTabBar.getTabCount();
		}

		@Override
		public Fragment getItem(int position) {
			BLLog.d("getItem:" + position);
			// Called when the fragment manager has no fragment for this page. The tab creates or
			// returns its fragment, which is recorded for scroll pairing.
			TabItem tab = mTabBar.getTabItem(position);
			Fragment f = tab.ensureFragment(getActivity());
			putFragment(position, f);
			return f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Fragments restored by the manager come back through here without getItem being
			// called, so they are recorded here as well.
			Object o = super.instantiateItem(container, position);
			if (o instanceof Fragment) {
				putFragment(position, (Fragment) o);
			}
			return o;
		}

		private void putFragment(int position, Fragment f) {
			// Pads with nulls so set does not throw; with size 1 and position 3, nulls are added
			// at 1, 2 and 3, then index 3 is set.
			while (mListFragments.size() <= position) {
				mListFragments.add(null);
			}
			mListFragments.set(position, f);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}

	}

}
