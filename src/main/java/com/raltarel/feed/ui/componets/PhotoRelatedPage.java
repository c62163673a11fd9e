/*
 * setData rebuilds the grid from scratch on every call, making one cell per related gallery from
 * its first picture and title. Cell sizes are derived from the screen width. A click on a cell
 * opens that gallery through OpenHelper with the same code the ad page uses.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.feed.model.GalleyItem;

import java.util.ArrayList;

/**
 * The last page of a gallery: the related galleries in two columns, each opening its own gallery.
 */
public class PhotoRelatedPage extends PhotoAbsPage {
    private GridLayout grid;

    public PhotoRelatedPage(Context context) {
        super(context);
        grid = new GridLayout(context);
        grid.setColumnCount(2);
        int pad = BLDensity.dp2px(8);
        grid.setPadding(pad, BLDensity.dp2px(60), pad, pad);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(ArrayList<GalleyItem> items) {
        // Old cells are removed first, so a null list leaves the page empty rather than showing
        // stale galleries.
        grid.removeAllViews();
        if (items == null) {
            return;
        }
        // Each cell is half of the screen width minus 32 dp: 8 dp of grid padding on each side
        // plus 4 dp margins on both sides of two cells. For example, a 1080 px screen at 3x
        // density gives (1080 - 96) / 2 = 492 px wide and 328 px picture height.
        int width = (BLDensity.getScreenWidth() - BLDensity.dp2px(32)) / 2;
        // The loop variable is final so each click listener captures its own gallery.
        for (final GalleyItem item : items) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(width, width * 2 / 3));
            // A gallery without pictures still gets a blank image slot of the same size, so the
            // rows stay aligned.
            if (item.getPicCount() > 0) {
                BLImageLoader.getInstance().loadImage(item.getPicUrl(0), image);
            }
            TextView title = new TextView(getContext());
            title.setTextColor(Color.WHITE);
            title.setMaxLines(2);
            title.setText(item.getTitle());
            cell.addView(title, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHelper.open(getContext(), 2000, item);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.setMargins(BLDensity.dp2px(4), BLDensity.dp2px(4), BLDensity.dp2px(4), BLDensity.dp2px(4));
            grid.addView(cell, lp);
        }
    }
}
