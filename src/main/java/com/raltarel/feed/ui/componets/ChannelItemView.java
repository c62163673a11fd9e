/*
 * Draws one channel tab: a centered title TextView with a small colored bar below it, both placed
 * by hand in onLayout from their measured sizes. setModel shows the channel's title in the
 * unselected style. setSelected switches between that style and the selected style, which uses the
 * change color, a larger size and a visible bar. The color setters only store values for those two
 * methods to use, except setIndicatorColor, which also repaints the bar at once.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.ChannelItem;

public class ChannelItemView extends FrameLayout {

    public static final float TEXT_NORMAL_SIZE = 17.5F;
    public static final float TEXT_SELSECTED_SIZE = 18.5F;

    /**
     * Shared by every instance and set only once, by the first view whose initViews finds it at
     * zero; it is the pixel gap between the bar's bottom edge and this view's bottom edge.
     */
    private static int indicatorMargin;
    private ChannelItem model;
    /**
     * Title color while unselected; setModel and deselection apply it, but setTextOriginColor
     * alone does not repaint the title.
     */
    private int textOriginColor = 0XFF000000;
    private int textChangeColor = 0XFFFF0000;
    private int indicatorColor = 0XFF000000;
    private TextView titleView;
    private View indicatorView;

    public ChannelItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        titleView = new TextView(context);
        titleView.setId(R.id.feed_channel_item);
        titleView.setTextColor(textOriginColor);
        // BLDensity converts the sp value to pixels and the size is passed as COMPLEX_UNIT_PX, so
        // the TextView does not scale it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                BLDensity.sp2px(TEXT_NORMAL_SIZE));

        LayoutParams lp1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        addView(titleView, lp1);

        indicatorView = new View(context);
        indicatorView.setBackgroundColor(indicatorColor);
        // Hidden until the tab is first selected; after that, deselection leaves it INVISIBLE
        // rather than GONE.
        indicatorView.setVisibility(GONE);

        LayoutParams lp2 = new LayoutParams(BLDensity.dp2px(15), BLDensity.dp2px(2));
        lp2.gravity = Gravity.BOTTOM;
        addView(indicatorView, lp2);

        if (indicatorMargin == 0) {

            indicatorMargin = BLDensity.dp2px(3);
        }
    }

    public ChannelItem getModel() {

        return model;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Centers the title from measured sizes, with >> 1 halving the leftover space: a 200px
        // wide tab with a 120px title gives titleLeft 40.
        int titleLeft = (getMeasuredWidth() - titleView.getMeasuredWidth()) >> 1;
        int titleTop = (getMeasuredHeight() - titleView.getMeasuredHeight()) >> 1;
        titleView.layout(titleLeft, titleTop, titleLeft + titleView.getMeasuredWidth(),
                titleTop + titleView.getMeasuredHeight());

        // The bar sits indicatorMargin above the bottom and is centered like the title: height
        // 132, bar 6 and margin 9 give indicatorTop 117.
        int indicatorTop = getMeasuredHeight() - indicatorView.getMeasuredHeight() - indicatorMargin;
        int indicatorLeft = (getMeasuredWidth() - indicatorView.getMeasuredWidth()) >> 1;

        indicatorView.layout(indicatorLeft, indicatorTop,
                indicatorLeft + indicatorView.getMeasuredWidth(),
                indicatorTop + indicatorView.getMeasuredHeight());
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // Applies to the bar immediately, unlike the text color setters, which wait for the next
        // setModel or setSelected.
        indicatorView.setBackgroundColor(indicatorColor);
    }

    public void setModel(ChannelItem model) {
        // A null model is ignored, and the previous model and title stay in place.
        if (model == null) {
            return;
        }
        this.model = model;
        titleView.setText(this.model.getTitle());
        // Resets the text to the unselected look but leaves the bar as it was; the next
        // setSelected brings both back in line.
        titleView.setTextColor(textOriginColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                BLDensity.sp2px(TEXT_NORMAL_SIZE));
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super first so the view's selected state is kept. It then gives the title the
        // change color at 18.5sp or the origin color at 17.5sp, and passes VISIBLE or INVISIBLE
        // for the bar to Utils.setViewVisibale.
        super.setSelected(selected);
        if (selected) {
            titleView.setTextColor(textChangeColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    BLDensity.sp2px(TEXT_SELSECTED_SIZE));
            Utils.setViewVisibale(indicatorView, View.VISIBLE);
        } else {
            titleView.setTextColor(textOriginColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    BLDensity.sp2px(TEXT_NORMAL_SIZE));
            Utils.setViewVisibale(indicatorView, View.INVISIBLE);
        }
    }

    public void setTextChangeColor(int textChangeColor) {
        this.textChangeColor = textChangeColor;
    }

    public void setTextOriginColor(int textOriginColor) {
        this.textOriginColor = textOriginColor;
    }

    public void updateTitle(int current, float step) {

    }

    public void updateTitleProgress(float progress) {

    }
}
