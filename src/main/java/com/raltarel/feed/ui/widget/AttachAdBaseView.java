/*
 * Holds the state shared by the attachment ad rows: the item being shown, the parent cell, and the
 * child listener that subclasses call on click. Subclasses build their views in initView. They
 * override updateItem, onDownloadStatusChanged and onAppInstalled, calling through to these
 * bodies, while getBtnTxt picks the button label for them.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.feed.R;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.ui.cells.ICell;
import com.raltarel.feed.ui.cells.IDownloadCell;

public abstract class AttachAdBaseView extends RelativeLayout implements IDownloadCell {
	protected ICell mParentCell;
	protected ICell.ICellChild mChildListener;
	protected AttachItem mItem;

	public AttachAdBaseView(Context context) {
		super(context);
		initView(context);
	}

	public AttachAdBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AttachAdBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Every constructor calls this, so it runs inside the superclass constructor, before a
	 * subclass's field initializers. Subclass fields assigned here must therefore have no
	 * initializers, or they would be reset to their initial values afterwards.
	 */
	protected void initView(Context context) {

	}


	/**
	 * The item's own label wins when it is non-empty. Otherwise the button type picks a string
	 * resource. A null item, or any type other than 2, 3 or 4, falls back to
	 * araapp_feed_attach_web.
	 */
	protected String getBtnTxt(){
		if (mItem == null){
			return getResources().getString(R.string.araapp_feed_attach_web);
		}

		String s = mItem.getBtnTxt();
		if (!TextUtils.isEmpty(s)){
			return s;
		}

		String type = mItem.getBtnType();
		if ("1".equals(type)){
			return getResources().getString(R.string.araapp_feed_attach_web);
		} else if ("2".equals(type)){
			return getResources().getString(R.string.araapp_feed_attach_form);
		} else if ("3".equals(type)){
			return getResources().getString(R.string.araapp_feed_attach_download);
		} else if ("4".equals(type)){
			return getResources().getString(R.string.araapp_feed_attach_tel);
		}
		return getResources().getString(R.string.araapp_feed_attach_web);
	}


	/**
	 * 设置子分发
     */
	public void setChildListener(ICell.ICellChild l){
		mChildListener = l;
	}

	/**
	 * 设置父的cell
     */
	public void setParentCell(ICell cell){
		mParentCell = cell;
	}

	/**
	 * 更新item对象
	 */
	public void updateItem(AttachItem item) {
		mItem = item;
	}

	@Override
	public void onDownloadStatusChanged(BLDownloadManager.DownloadItem mi) {

	}

	@Override
	public void onAppInstalled() {

	}
}
