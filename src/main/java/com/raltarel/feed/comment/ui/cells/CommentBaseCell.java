/*
 * A base list row for one comment. Every constructor applies the row background through initView.
 * updateItem stores the item, getItem returns it, and subclasses can reach a child listener set
 * through setChildListener.
 */
package com.raltarel.feed.comment.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltarel.core.BLLog;
import com.raltarel.feed.R;
import com.raltarel.feed.comment.model.CommentItem;

public class CommentBaseCell extends RelativeLayout implements ICommentCell {
	protected ICommentCellChild mChildListener;
	protected CommentItem mItem;

	public CommentBaseCell(Context context) {
		super(context);
		initView(context);
	}

	public CommentBaseCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommentBaseCell(Context context, AttributeSet attrs, int theme) {
		super(context, attrs, theme);
		initView(context);
	}

	@Override
	public CommentItem getItem() {
		return mItem;
	}
	
	/**
	 * This is called from the constructors, so subclass overrides run before the subclass's own
	 * field initializers.
	 */
	protected void initView(Context context) {
		setBackgroundResource(R.drawable.araapp_framework_list_view_item_bg);
	}
	
	public void setChildListener(ICommentCellChild listener) {
		mChildListener = listener;
	}

	@Override
	public void updateItem(CommentItem item) {
		// item must not be null, because toString() would throw before mItem is assigned.
		BLLog.d("update item:" + item.toString());
		mItem = item;
	}

}
