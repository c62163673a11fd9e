/*
 * Shows a CommentErrorView centred in the cell.
 */
package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.widget.RelativeLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.comment.ui.components.CommentErrorView;

public class CommentErrorCell extends CommentBaseCell {

	public CommentErrorCell(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);
		
		// Removes the background set by the base class and leaves 23dp of space above and 13dp
		// below the error view.
		setBackgroundResource(0);
		setPadding(0, BLDensity.dp2px(23), 0,  BLDensity.dp2px(13));
		
		CommentErrorView errorView = new CommentErrorView(context);
		LayoutParams mlparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mlparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(errorView, mlparams);
	}

}
