/*
 * Builds a horizontally scrolling channel tab strip: a HorizontalScrollView fills this layout and
 * holds one WkFeedListTabControl row, which holds one ChannelItemView per ChannelItem.
 * setCategoryModel rebuilds the tabs from the list and restores the selection. Taps reach the
 * row's onClick, which updates the shared selectedIndex, restyles the old and new tabs, scrolls
 * the new tab into view and calls the OnTabListener. Row layout and every scroll recheck each
 * ExtChannelItem tab and report its first appearance on screen through ReportManager. Colors from
 * toggleColorMode are stored for tabs built later and also pushed to the existing tabs.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.ExtChannelItem;
import com.raltarel.feed.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelView extends RelativeLayout {

	/**
	 * onTabSelected receives the new index after the selection has already been applied;
	 * onTabReSelected fires when the tapped tab is already the selected one.
	 */
	public interface OnTabListener {
		void onTabReSelected();

		void onTabSelected(int index);
	}

	/**
	 * Row of tabs laid out side by side inside the scroll view; it reads and writes the outer
	 * selectedIndex and uses the outer screenWidth, editTabIcon, scrollView and tabListener.
	 */
	public class WkFeedListTabControl extends FrameLayout implements
			View.OnClickListener {
		public WkFeedListTabControl(Context context) {
			super(context);
		}

		/**
		 * 保障选中的tab在可显示区域中
		 * 
		 * @param index
		 *            tab子视图索引值
		 * @param offset
		 *            scrollview和tabview滚动偏移值
		 */
		private void scrollToTab(int index, int offset) {
			// The only instance created is tabControl, so getChildCount here and
			// tabControl.getChildAt count the same children.
			if(getChildCount()<=0 || index >= getChildCount())
				return;
			View selectView = tabControl.getChildAt(index);
			if (selectView==null)
				return;
			
			// right既是tabview在父视图的右坐标，也是父视图需要的长度
			int maxRight = BLDensity.getScreenWidth()
					- BLDensity.dp2px(50);
			// Edges are in row coordinates plus offset, widened by any margins in the tab's layout
			// params.
			int right = selectView.getRight() + offset + getRightMargin(selectView);
			int left = selectView.getLeft() + offset - getLeftMargin(selectView);
			//当tab太靠右，则移动scrollview。
			if (right > scrollView.getScrollX() + maxRight) {
				int scroll = right - maxRight;
				scrollView.smoothScrollTo(scroll, 0);
			}
			//当tab太靠左，则移动scrollview
			if(left < scrollView.getScrollX()) {
				int pad = BLDensity.dp2px(14);
				int scroll = left - pad;
				scrollView.smoothScrollTo(scroll, 0);
			}
				
		}

		@Override
		public void onClick(View v) {
			if (v instanceof ChannelItemView) {
				ChannelItemView tabView = (ChannelItemView) v;
				// indexOfChild gives -1 for a view that is not in this row, and that case is
				// ignored.
				int index = this.indexOfChild(v);
				if (index < 0) {
					return;
				}
				// A tap on another tab selects it before telling the listener; a tap on the
				// current tab only reports a reselect.
				if (selectedIndex != index) {
					setSelected(index);
					if (tabListener != null) {
						tabListener.onTabSelected(index);
					}
				} else if (tabListener != null) {
					tabListener.onTabReSelected();
				}
			}
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {

			int left = 0;
			int viewCount = getChildCount();
			int right = 0;
			for (int i = 0; i < viewCount; i++) {
				// The cast requires every child of the row to be a ChannelItemView.
				ChannelItemView childView = (ChannelItemView) getChildAt(i);
				right = left + childView.getMeasuredWidth();
				// While the edit icon is visible, the last tab is widened by its fixed 40dp,
				// matching the width onMeasure reserved.
				if(i == viewCount-1 && editTabIcon != null && editTabIcon.getVisibility() == View.VISIBLE){
					right += getEditTabIconWidth();
				}
				// Each tab takes the full row height; tabs abut with no gap because the padding is
				// already part of their measured width.
				this.getChildAt(i).layout(left, 0, right, this.getHeight());
				// 上报展示事件
				reportShowIfVisible(childView);
				left = right;
			}

		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// super.onMeasure first measures the tabs at their natural widths, and the padding
			// calculation below reads those widths.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			int viewCount = getChildCount();
			if(viewCount <= 0) return ;
    		int padding = getResources().getDimensionPixelOffset(
    				R.dimen.araapp_feed_margin_tab_item);
    		int space = padding * viewCount;
    		int viewSize = 0;
    		// Sums tab widths and stops early once tabs plus default padding overflow the screen,
    		// which on its own rules out the spread case below.
    		for (int i = 0; i < viewCount; i++) {
    			viewSize += getChildAt(i).getMeasuredWidth();
    			if (viewSize + space > screenWidth) {
    				break;
    			}
    		}
    		// When everything fits, the spare space is shared equally: screenWidth 1080 and four
    		// 150px tabs give padding (1080 - 600) / 4 = 120, so each tab is 270 and the row fills
    		// the screen. Otherwise the dimension padding stays and the row scrolls.
    		if (space + viewSize < screenWidth) {
    			padding = (screenWidth - viewSize) / viewCount;
    		}
    		viewSize = 0;
    		for (int i = 0; i < viewCount; i++) {
    			int width = getChildAt(i).getMeasuredWidth() + padding;
    			// Re-measures each tab at exactly its natural width plus padding; the row's own
    			// width is the sum of those widths.
    			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(
    					MeasureSpec.getSize(width), MeasureSpec.EXACTLY),
    					heightMeasureSpec);
    			viewSize += getChildAt(i).getMeasuredWidth();
			}
			// 添加编辑item固定宽度
			if (editTabIcon != null
					&& editTabIcon.getVisibility() == View.VISIBLE) {
				viewSize += getEditTabIconWidth();
			}
			// The height comes straight from the parent's spec size.
			setMeasuredDimension(viewSize, heightSize);
		}

		/**
		 * Out-of-range or already-selected indexes do nothing. Otherwise it clears the old tab if
		 * that index is still valid, marks the new one, and scrolls it into view.
		 */
		public void setSelected(int index) {
			if (index < 0 || index >= getChildCount()) {
				return;
			}

			if (selectedIndex != index) {
				// 设置老的tab不被选中
				if (selectedIndex >= 0 && selectedIndex < getChildCount()) {
					getChildAt(selectedIndex).setSelected(false);
				}
				selectedIndex = index;
				getChildAt(selectedIndex).setSelected(true);

				invalidate();
				scrollToTab(index, 0);
			}

		}

		/**
		 * Same as setSelected plus a postInvalidate; the early return for the current index skips
		 * both.
		 */
		public void setSelectedTab(int index) {
			if (index < 0 || index >= getChildCount() || selectedIndex == index) {
				return;
			}
			setSelected(index);
			postInvalidate();
		}

		public void swipeTo(int index) {
			if (index < 0 || index >= getChildCount() || selectedIndex == index) {
				return;
			}
			setSelected(index);

		}
	}
	/**
	 * The list last passed to setCategoryModel; id lookups read it, while each tab keeps its own
	 * model reference.
	 */
	private ArrayList<ChannelItem> categoryModel;
	//选中控件的索引
	private int selectedIndex;
	private OnTabListener tabListener;
	/**
	 * Screen width in pixels, read once in initView and used for tab padding and visibility
	 * checks.
	 */
	private int screenWidth;

	private ImageView editTabIcon ;
	private HorizontalScrollView scrollView;
	private WkFeedListTabControl tabControl;

	private boolean loaded = false;
	
	/**
	 * Colors given to each new tab in setTabItems.
	 */
	private int textOriginColor;
	private int textChangeColor;
	private int indicatorColor;

	public ChannelView(Context context) {
		super(context);
		initView();
	}

	private void initScrollView(Context context) {
		scrollView = new HorizontalScrollView(context) {

			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Every scroll rechecks all tabs, so a tab scrolled into view gets its show
				// report.
				super.onScrollChanged(l, t, oldl, oldt);
				// process the item visibility
				int childCount = tabControl.getChildCount();
				int i = 0;
				while (i < childCount) {
					ChannelItemView chanView = (ChannelItemView) tabControl.getChildAt(i);
					// 上报展示事件
					reportShowIfVisible(chanView);
					i++;
				}
			}
		};
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);

		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(scrollView, lp);

		tabControl = new WkFeedListTabControl(context);
		tabControl.setId(R.id.feed_channel_tab);
		LayoutParams tabParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		// The row wraps its content in width, so it can grow past the screen and scroll.
		scrollView.addView(tabControl, tabParams);

		editTabIcon = new ImageView(context);
		// Only its visibility is read, by the row's measure and layout; while it is GONE no extra
		// width is reserved.
		editTabIcon.setVisibility(View.GONE);
	}

	private void addTabView(View childTab) {
		if (tabControl != null) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			tabControl.addView(childTab, lp);
			// Clicks on every tab go to the row's onClick.
			childTab.setOnClickListener(tabControl);
		}
	}

	/**
	 * 此view在屏幕可见且尚未上报时，上报展示事件
	 */
	private void reportShowIfVisible(ChannelItemView chanView) {
		// Only ExtChannelItem models are reported, each at most once, guarded by its isReportShow
		// flag.
		ChannelItem model = chanView.getModel();
		if (model instanceof ExtChannelItem) {
			ExtChannelItem chan = (ExtChannelItem) model;
			if (chan.isReportShow()) {
				return;
			}
			// Subtracting the scroll offset turns row coordinates into on-screen ones.
			int xLeft = (int)chanView.getLeft()-scrollView.getScrollX();
			int xRight = (int)chanView.getRight()-scrollView.getScrollX();
			if (!isVisibleRange(xLeft, xRight)) {
				return;
			}
			// Marked before reporting so later layouts and scrolls skip this channel.
			chan.setShowReported();
			ReportManager.getSingleton().reportChannel("show", chanView.getModel());
		}
	}

	private boolean isVisibleRange(int left, int right) {
		// A tab counts if either edge lies strictly inside the screen: left -50 and right 100
		// passes on the right edge, and a first tab at left 0 passes only through its right edge.
		return (left > 0 && left < screenWidth) || (right > 0 && right < screenWidth);
	}

	private int getLeftMargin(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp instanceof MarginLayoutParams) {
			MarginLayoutParams margin = (MarginLayoutParams) lp;
			return margin.leftMargin;
		}
		return 0;
	}

	private int getRightMargin(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp instanceof MarginLayoutParams) {
			MarginLayoutParams margin = (MarginLayoutParams) lp;
			return margin.rightMargin;
		}
		return 0;
	}

	private int getEditTabIconWidth(){
		return BLDensity.dp2px(40);
	}
	
	private void setTabItems(List<ChannelItem> channels) {
		tabControl.removeAllViews();
    	if (channels != null) {
    		for (ChannelItem chan : channels) {
    			ChannelItemView itemView = new ChannelItemView(getContext());
    			itemView.setTextOriginColor(textOriginColor);
    			itemView.setTextChangeColor(textChangeColor);
    			itemView.setIndicatorColor(indicatorColor);
    			itemView.setModel(chan);
    			addTabView(itemView);
    		}
    	}
    }

	public ArrayList<ChannelItem> getCategoryModel() {
		return categoryModel;
	}

	public ChannelItem getChannelItem(int position) {
		// getChildAt gives null for an out-of-range position, so this returns null.
		ChannelItemView tabView = (ChannelItemView) tabControl.getChildAt(position);
		if (tabView != null) {
			return tabView.getModel();
		}
		return null;
	}

	// 通过新闻频道获取对应的position
	public int getCurrentChannelPosition(String columnId) {
		List<ChannelItem> categories = categoryModel;
		// An empty id or an id with no match both give 0. categoryModel must be set and each id
		// non-null before this runs.
		if (TextUtils.isEmpty(columnId)) {
			return 0;
		}
		for (int i = 0; i < categories.size(); i++) {
			ChannelItem model = categories.get(i);
			if (model.getID().equals(columnId)) {
				return i;
			}
		}
		return 0;
	}

	// 获取指定位置的tab
	public ChannelItemView getItem(int position) {
		return (ChannelItemView) tabControl.getChildAt(position);
	}
	
	public int getSelected() {
		return selectedIndex;
	}

	protected void initView() {
		selectedIndex = -1;
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;

		initScrollView(getContext());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	public void removeAllItem() {
		if (tabControl != null) {
			tabControl.removeAllViews();
		}
	}

	public void resetAllItem(int swipePosition) {
		invalidate();
	}

	@Override
	public void scrollTo(int scrollX, int scrollY) {
		// Scrolling is forwarded to the inner scroll view rather than moving this layout's
		// content, and skipped when already at that position.
		if (scrollX != scrollView.getScrollX()
				|| scrollY != scrollView.getScrollY()) {
			scrollView.scrollTo(scrollX, scrollY);
		}
	}

	public void setCategoryModel(ArrayList<ChannelItem> categoryModel) {
		this.categoryModel = categoryModel;
    	// A null list keeps the current tabs.
    	if (categoryModel != null) {
    		setTabItems(categoryModel);
    	}

    	
    	// Keeps the previous index, or 0 when none was selected, and resets selectedIndex to -1 so
    	// the row's setSelected does not skip it and marks the newly built tab. If the new list is
    	// shorter than that index, nothing gets selected and selectedIndex stays -1.
    	int curIndex = selectedIndex;
		if (curIndex == -1) {
			curIndex = 0;
		}
		selectedIndex = -1;
		tabControl.setSelected(curIndex);
	}
	
	public void setOnTabListener(ChannelView.OnTabListener tabListener) {
		this.tabListener = tabListener;
	}

	public void setSelected(int position) {
		// Goes through swipeTo, which ignores out-of-range indexes and the current one.
		swipeTo(position);
	}

	public void setSelected(String columnId) {
		if (TextUtils.isEmpty(columnId)) {
			return;
		}

		// Starts from the current index, so an unknown id or a null list leaves the selection as
		// it is.
		int index = selectedIndex;

		List<ChannelItem> categories = categoryModel;
		if (categories !=null) {
			for (int i = 0; i < categories.size(); i++) {
				ChannelItem model = categories.get(i);
				if (columnId.equals(model.getID())) {
					index = i;
					break;
				}
			}
		}
		if (index != selectedIndex) {
			swipeTo(index);
		}
	}

	public void setSelectedTab(int index) {
		if (tabControl == null) {
			return;
		}
		tabControl.setSelectedTab(index);
	}

	/**
	 * 切换到指定的tab
	 * 
	 * @param index
	 */
	public void swipeTo(int index) {
		tabControl.swipeTo(index);
	}

	public void toggleColorMode(int backgroundColor, int textOriginColor,
			int textChangeColor, int indicatorColor) {
		// The background goes on the scroll view, which fills this layout.
		scrollView.setBackgroundColor(backgroundColor);
		
		// Stored for tabs built later and pushed to the existing ones. Their text colors show on
		// the next selection change or setModel; the indicator color applies at once.
		this.textOriginColor = textOriginColor;
		this.textChangeColor = textChangeColor;
		this.indicatorColor = indicatorColor;
		int childCount = tabControl.getChildCount();
		
		int i = 0;
		while (i < childCount) {
			ChannelItemView childView = (ChannelItemView) tabControl.getChildAt(i);
			childView.setTextOriginColor(this.textOriginColor);
			childView.setTextChangeColor(this.textChangeColor);
			childView.setIndicatorColor(this.indicatorColor);
			i++;
		}
	}
}
