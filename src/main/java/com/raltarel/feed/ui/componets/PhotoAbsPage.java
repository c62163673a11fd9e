/*
 * FrameLayout base for photo pages that keeps the gallery item given to setNews in a private
 * field.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.widget.FrameLayout;

import com.raltarel.feed.model.GalleyItem;

public class PhotoAbsPage extends FrameLayout {
    protected Context mContext;
    private GalleyItem galleyItem;


    public PhotoAbsPage(Context context) {
        super(context);
    }

    public void setNews(GalleyItem galleyItem) {
        this.galleyItem = galleyItem;

    }

}
