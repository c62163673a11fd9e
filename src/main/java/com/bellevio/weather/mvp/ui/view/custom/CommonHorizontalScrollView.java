/*
 * A HorizontalScrollView that reports each scroll position change to one optional listener,
 * passing itself along with the new and previous x and y offsets. The listener is called after the
 * framework's own onScrollChanged has run, and passing null stops the callbacks.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CommonHorizontalScrollView extends HorizontalScrollView {

	public interface ScrollViewListener {
		void onScrolled(CommonHorizontalScrollView scrollView, int x, int y,
						int oldx, int oldy);
	}

	private ScrollViewListener scrollListener = null;

	public CommonHorizontalScrollView(Context context) {
		super(context);
	}

	public CommonHorizontalScrollView(Context context, AttributeSet attrs,
									  int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommonHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrolled(this, x, y, oldx, oldy);
		}
	}

	/**
	 * Replaces any earlier listener, because only one reference is stored.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}
}
