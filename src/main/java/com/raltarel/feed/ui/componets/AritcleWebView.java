/*
 * Renders an article without scrollbars or over-scroll, reports its distance to the top or bottom
 * scroll edge, and on every draw sends the new scaled content height in pixels to an attached
 * component when that height changes.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.webview.SystemWebView;

public class AritcleWebView extends SystemWebView {
    private HeightTracker heightTracker = new HeightTracker();

    public AritcleWebView(Context context) {
        super(context);
        setup();
    }

    public AritcleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public AritcleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Bottom distance is the scroll range minus the current offset, so a range of 1200 with
     * scrollY 300 gives 900.
     */
    public int getDistanceToEdge(boolean topEdge) {
        if (topEdge) {
            return getScrollY();
        }
        int height = getScrollBottom() - getScrollY();
        return height;
    }

    /**
     * Content 1000 at scale 2.0 in an 800-pixel view gives 1200, and the result is negative when
     * the content is shorter than the view.
     */
    public int getScrollBottom() {
        float hh = getContentHeight() * getScale() - getHeight();
        return (int) hh;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs on each draw, so the tracker passes on only real pixel-height changes.
        if (heightTracker.update(this.getContentHeight(), this.getScale())) {
            if (mAttachedComponent != null) {
                Messager.sendTo(mAttachedComponent, 58202102, heightTracker.lastHeightPx, 0);
            }
        }
    }

    private static class HeightTracker {
        private int lastHeightPx;
        private float contentHeight, scale;

        public boolean update(float contentHeight, float webviewScale) {
            // 值不变
            if (this.contentHeight == contentHeight && this.scale == webviewScale) {
                return false;
            }

            // The cast truncates, so 500 at scale 1.5 gives 750; if that equals the last height,
            // the raw values are not stored and are compared again on the next draw.
            int newHeightPx = (int) (contentHeight * webviewScale);
            // 实际内容高度不变
            if (newHeightPx == lastHeightPx) {
                return false;
            }

            BLLog.d("valueAndJudge: " + lastHeightPx + "-->" + newHeightPx);
            this.scale = webviewScale;
            this.contentHeight = contentHeight;
            lastHeightPx = newHeightPx;

            return true;
        }

    }

}
