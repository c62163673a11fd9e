/*
 * Base view for the action strip shown under a feed item: subclasses build their child views in
 * initView, which every constructor calls, and then refresh them in updateItem. It keeps the click
 * listener and parent cell that subclasses pass on when their views are clicked, and it stores the
 * current item for getBtnTxt. The download callbacks are implemented as no-ops, so a subclass
 * overrides only those it uses.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltarel.feed.R;
import com.raltarel.feed.model.AttachItem;

/**
 * The Base Class Of AttachSubCell
 */
public abstract class AttachSubCell extends RelativeLayout implements IDownload {

    protected ICellChild mChildListener;
    protected ICell mParentCell;
    /**
     * Null until updateItem is first called; getBtnTxt reads it without a check.
     */
    private AttachItem item;

    public AttachSubCell(Context context) {
        super(context);
        initView(context);
    }

    public AttachSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AttachSubCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Runs inside the base constructor, before subclass field initializers run, so subclass view
     * fields assigned here must be declared without initializers or Java would reset them after
     * super() returns.
     */
    protected void initView(Context context) {

    }


    public void setChildListener(ICellChild mChildListener) {
        this.mChildListener = mChildListener;
    }

    public void setParentCell(ICell mParentCell) {
        this.mParentCell = mParentCell;
    }

    @Override
    public void onAppInstalled() {
    }

    @Override
    public void onDownloadProgressChanged(int current) {
    }

    @Override
    public void onDownloadProgressChanged(long current, long total) {
    }

    @Override
    public void onDownloadStatusChanged(int downloadStatus) {
    }

    public void updateItem(AttachItem item) {
        this.item = item;
    }

    /**
     * Falls back to a built-in label when the item gives no button text. For example, an empty
     * btnTxt with type "2" yields the form string, while type "1", an unknown type or a null type
     * all yield the web string.
     */
    protected String getBtnTxt() {
        String title = item.getBtnTxt();
        if (TextUtils.isEmpty(title)) {
            final String attachType = item.getBtnType();
            if ("1".equals(attachType)) {
                title = getResources().getString(R.string.araapp_feed_attach_web);
            } else if ("2".equals(attachType)) {
                title = getResources().getString(R.string.araapp_feed_attach_form);
            } else if ("3".equals(attachType)) {
                title = getResources().getString(R.string.araapp_feed_attach_download);
            } else if ("4".equals(attachType)) {
                title = getResources().getString(R.string.araapp_feed_attach_tel);
            } else {
                title = getResources().getString(R.string.araapp_feed_attach_web);
            }
        }
        return title;
    }


}
