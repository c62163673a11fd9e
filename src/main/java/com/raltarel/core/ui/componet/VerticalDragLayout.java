/*
 * Lets the single content view be dragged vertically and then animated either back to its resting
 * place or fully off screen. Touch events reach onInterceptTouchEvent first, which decides from
 * the first movement past the slop whether the gesture is vertical enough to take over. After
 * that, onTouchEvent feeds the events to a GestureDetector: scrolls move the view through
 * layoutContent, and flings or finger-up start a SettleAnimation. The state field is shared by
 * both touch methods. An optional PartialScrollListener sees the events first and can claim the
 * gesture.
 */
package com.raltarel.core.ui.componet;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLUtils;

import java.util.ArrayList;

public class VerticalDragLayout extends LinearLayout {

    private View contentView;

    private ArrayList<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    private int touchSlop;
    private PointF downPoint = new PointF();

    /**
     * 0 before the first ACTION_DOWN, then one of the PartialScrollListener STATE_* values; only
     * STATE_ACCEPT makes onInterceptTouchEvent take over the gesture.
     */
    private int state = 0;

    private boolean animating;

    private boolean scrollAble = true;

    private PartialScrollListener partialScrollListener;

    /**
     * e1 is the ACTION_DOWN given to the detector in onInterceptTouchEvent, so offsets below are
     * measured from where the finger first touched.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    BLLog.d("onFling: " + velocityY + "," + velocityX + " " + e1 + "," + e2);
                    // The distance comes back unsigned and is given the sign of velocityY, so an
                    // upward fling settles upward.
                    int distance = (int) FlingToDistance.getSplineFlingDistance((int) velocityY);
                    if (velocityY < 0) {
                        distance = -distance;
                    }
                    BLLog.d("distance=" + distance);
                    settle(distance);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Uses the total drag since the down event rather than the per-step distanceY,
                    // so the view's top tracks the finger exactly.
                    layoutContent((int) (e2.getY() - e1.getY()));
                    return true;
                }
            });

    public VerticalDragLayout(Context context) {
        super(context);
    }

    public VerticalDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the child by re-laying it out at top y with this layout's full size. Listeners get the
     * absolute offset, so 120 and -120 both report 120.
     */
    private void layoutContent(int y) {
        if (contentView == null) {
            return;
        }

        BLLog.d("layoutOnScroll: " + y);

        contentView.layout(0, y, getWidth(), getHeight() + y);

        if (!BLUtils.isEmpty(scrollListeners)) {
            for (OnScrollListener l : scrollListeners) {
                l.onScroll(Math.abs(y));
            }
        }
    }

    /**
     * Only one settle runs at a time; later calls are dropped until the animation's last frame
     * clears animating.
     */
    private void settle(int distance) {
        if (contentView == null || animating) {
            return;
        }
        BLLog.d("onScrollEnd: " + distance);
        animating = true;
        SettleAnimation settleAnimation = new SettleAnimation(distance, contentView.getTop());
        startAnimation(settleAnimation);
    }

    public void addScrollListener(OnScrollListener l) {
        // Null and duplicate listeners are ignored, so each listener is notified once per call.
        if (l == null || scrollListeners.contains(l)) {
            return;
        }
        scrollListeners.add(l);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set(ev.getX(), ev.getY());
            state = PartialScrollListener.STATE_DOWN;
            // The detector must see the down event here, because once this layout intercepts,
            // onTouchEvent only receives later events.
            gestureDetector.onTouchEvent(ev);

            if (partialScrollListener != null) {
                partialScrollListener.onTouchDelegate(ev);
            }

            // Computed lazily on the first down and doubled, so a drag must travel twice the
            // platform slop before it is classified.
            if (touchSlop <= 0) {
                touchSlop = ViewConfiguration.getTouchSlop() * 2;
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE && state == PartialScrollListener.STATE_DOWN) {
            float dy = Math.abs(ev.getY() - downPoint.y);
            float dx = Math.abs(ev.getX() - downPoint.x);
            // Once either axis passes the slop, the gesture counts as vertical only if dy > 1.5 ×
            // dx. For example, dx=10, dy=20 accepts, but dx=20, dy=25 rejects because 25 < 30. The
            // state then stays fixed for the rest of the gesture.
            if (dx > touchSlop || dy > touchSlop) {
                if (dy > dx * 1.5f) {
                    state = PartialScrollListener.STATE_ACCEPT;
                } else {
                    state = PartialScrollListener.STATE_NOT_ACCEPT;
                }
            }
        }

        return state == PartialScrollListener.STATE_ACCEPT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN was already forwarded in onInterceptTouchEvent, so skipping it here keeps
        // the listener from getting it twice.
        if (partialScrollListener != null && event.getAction() != MotionEvent.ACTION_DOWN) {
            partialScrollListener.onTouchDelegate(event);
            // 如果监听器接受本次事件，则消费事件且不再拖动
            if (partialScrollListener.isAccept()) {
                state = PartialScrollListener.STATE_ACCEPT;
                return true;
            }
        }

        // With scrolling off, returning false gives the event back without feeding the detector or
        // settling.
        if (!scrollAble) {
            return false;
        }

        gestureDetector.onTouchEvent(event);
        // onFling fires while the detector handles this same up event, so a fling's settle has
        // already set animating and this settle(0) is dropped.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            settle(0);
        }
        return true;
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    /**
     * 设置一个监听器, 本布局的触摸事件会转发给它,
     * 并由它判断是否接受本次滚动事件.
     */
    public void setPartialScrollListener(PartialScrollListener partialScrollListener) {
        this.partialScrollListener = partialScrollListener;
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    /**
     * 与本布局内部的部分滑动参与者通信, 用来判断谁获得事件优先级.
     */
    public interface PartialScrollListener {
        int STATE_DOWN = 1;
        int STATE_ACCEPT = 2;
        int STATE_NOT_ACCEPT = 3;

        int topOffset();

        /**
         * @return true, 接受本次事件 <br>
         *         false, 不接受本次事件
         */
        boolean isAccept();

        /**
         * 接收本布局在onInterceptTouchEvent和onTouchEvent中转发的touch事件.
         */
        void onTouchDelegate(MotionEvent event);
    }

    public interface OnScrollListener {
        void onScroll(float y);
        void onScrollToExit();
    }

    private class SettleAnimation extends Animation {

        private float fromY;
        private float toY;
        private boolean exiting;

        private SettleAnimation(float distance, float from) {
            fromY = from;
            toY = distance + from;
            // The drag counts as an exit when the landing point is more than a fifth of the screen
            // height away. With a 2000px screen, a top of 500 exits (2500 > 2000) and goes to
            // 2000, while a top of 300 returns to 0.
            exiting = Math.abs(5 * toY) > BLDensity.getScreenHeight();
            if (exiting) {
                toY = toY > 0 ? BLDensity.getScreenHeight() : -BLDensity.getScreenHeight();
            } else {
                toY = 0;
            }

            // Travel time scales so that a full screen height takes 200ms. Going from 500 to 2000
            // on a 2000px screen gives 1500·200/2000 = 150ms.
            long time = (long) (Math.abs(toY - fromY) * 200 / BLDensity.getScreenHeight());
            BLLog.d("time=" + time + ",from=" + fromY + ",to=" + toY + ",dis=" + distance + ",exit=" + exiting);
            setDuration(time);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend between start and end; the Animation's interpolator supplies
            // interpolatedTime.
            float y = toY * interpolatedTime + fromY * (1 - interpolatedTime);
            if (interpolatedTime >= 1) {
                animating = false;
                layoutContent((int) toY);
                // layoutContent has already reported the absolute offset, so on each frame
                // listeners also receive the signed value here. onScrollToExit follows only when
                // the view left the screen.
                if (!BLUtils.isEmpty(scrollListeners)) {
                    for (OnScrollListener l : scrollListeners) {
                        l.onScroll(toY);
                        if (exiting) {
                            l.onScrollToExit();
                        }
                    }
                }
                // Ends the animation after the final layout so applyTransformation is not called
                // again.
                cancel();
            } else {
                layoutContent((int) y);
                if (!BLUtils.isEmpty(scrollListeners)) {
                    for (OnScrollListener l : scrollListeners) {
                        l.onScroll(y);
                    }
                }
            }
        }
    }
}
