/*
 * Extends NestedScrollView so a listener learns of every scroll, whether a finger was down during
 * it, the scroll's progress through the content, and a three-value scroll state. Touch events set
 * the touching flag and move the state to touch scroll, then to fling. After the finger lifts,
 * idleCheck polls the scroll position every 50 ms and declares idle once it stops changing. With
 * needScroll false the view takes no touches, so the user can neither scroll it nor change its
 * state.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports its scrolls (and whether a finger drives them) and its scroll
 * state, and that can be kept from scrolling.
 */
public class ObservableNestedScrollView extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    private OnScrollListener onScrollListener;
    private boolean needScroll = true;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; passed to listeners as isUserScroll.
     */
    private boolean touching;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * The first run after a lift only records the position and reposts. Idle is set once two
     * samples 50 ms apart match, for example Y 300 then 300. A run while a finger is down returns
     * without reposting, and the next lift posts it again.
     */
    private final Runnable idleCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            if (touching) {
                return;
            }
            if (getScrollY() == lastY) {
                lastY = -1;
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public interface OnScrollListener {
        void onScrollChanged(ObservableNestedScrollView scrollView, boolean isUserScroll, int x, int y, int oldX, int oldY);

        void onScrollStateChanged(ObservableNestedScrollView scrollView, int scrollState);

        void onScrollProgress(double progress);

        void onScrollPositionChanged(int scrollY, int oldScrollY);
    }

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    private void setScrollState(int state) {
        // Fires only on a real change, so a burst of ACTION_MOVE events sends one TOUCH_SCROLL.
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the children while scrolling is off.
        return needScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!needScroll) {
            // Returning false leaves the event unconsumed, so super never scrolls.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Every lift enters FLING, even a tap with no movement; idleCheck then settles it
                // to IDLE.
                setScrollState(SCROLL_STATE_FLING);
                // Removing first keeps only one poller running when lifts come quickly.
                removeCallbacks(idleCheck);
                post(idleCheck);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, touching, l, t, oldl, oldt);
            onScrollListener.onScrollPositionChanged(t, oldt);
            // The range is the child's height minus the view's, so progress is t / range. For
            // example, a child of 3000, a view of 1000 and t 500 give 0.25. Progress stays 0 when
            // the content fits.
            int range = getChildCount() > 0 ? getChildAt(0).getHeight() - getHeight() : 0;
            onScrollListener.onScrollProgress(range > 0 ? (double) t / range : 0);
        }
    }
}
