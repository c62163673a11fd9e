// Stand-in for tkrefreshlayout's TwinklingRefreshLayout (com.lcodecore, not served by Maven
// Central), with the members the app calls under the names it calls them. A pull-to-refresh
// FrameLayout: the app's touch.RefreshTouchHandler reads the touches through the coprocessor d, the
// header (refresh.RefreshHeader) grows as the first child is pulled down, a release past the header
// height starts a refresh, a pull up past the bottom height asks for more. No animations: heights
// change at once.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import refresh.RefreshHeader;
import refresh.RefreshListener;
import touch.RefreshTouchHandler;
import touch.TouchListener;

public class TwinklingRefreshLayout extends FrameLayout {
    private final d coprocessor = new d();
    private final TouchListener touchListener = new RefreshTouchHandler(coprocessor);
    private final GestureDetector gestureDetector;
    private final FrameLayout headerLayout;
    private RefreshHeader headerView;
    private RefreshListener refreshListener;
    private float headerHeight;
    private float bottomHeight;
    private float pulledDown;
    private float pulledUp;
    /**
     * There is no setter here, so refresh is always on; the library has setEnableRefresh.
     */
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean refreshVisible;
    private boolean loadVisible;
    private boolean statePullDown;
    private boolean statePullUp;
    private boolean flung;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = dp(60);
        // This height is fixed here, as there is no setBottomHeight like the library's.
        bottomHeight = dp(60);
        headerLayout = new FrameLayout(context);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                touchListener.onFingerScroll(e1, e2, distanceX, distanceY);
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                float distanceY = e1 == null ? 0 : e1.getY() - e2.getY();
                float distanceX = e1 == null ? 0 : e1.getX() - e2.getX();
                touchListener.onFingerFling(e1, e2, distanceX, distanceY, velocityX, velocityY);
                return false;
            }
        });
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(RefreshHeader header) {
        headerLayout.removeAllViews();
        headerView = header;
        if (header != null) {
            headerLayout.addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * In dp.
     */
    public void setHeaderHeight(float height) {
        headerHeight = dp(height);
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Ends a refresh: the header closes once it says its closing is done.
     */
    public void C() {
        refreshing = false;
        if (headerView == null) {
            showHeader(0);
            return;
        }
        headerView.onRelease(() -> {
            showHeader(0);
            headerView.reset();
        });
    }

    /**
     * Ends a load of more.
     */
    public void B() {
        loadingMore = false;
        showFooter(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            flung = false;
            touchListener.onFingerDown(ev);
        }
        gestureDetector.onTouchEvent(ev);
        boolean handled = touchListener.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchListener.onFingerUp(ev, flung);
        }
        return handled;
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerLayout) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void showHeader(float height) {
        pulledDown = height;
        ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
        params.height = (int) height;
        headerLayout.setLayoutParams(params);
        View target = target();
        if (target != null) {
            target.setTranslationY(height);
        }
        if (height == 0) {
            refreshVisible = false;
            statePullDown = false;
        }
    }

    /**
     * There is no footer view here, unlike the library's bottom view; only the content moves up.
     */
    private void showFooter(float height) {
        pulledUp = height;
        View target = target();
        if (target != null) {
            target.setTranslationY(-height);
        }
        if (height == 0) {
            loadVisible = false;
            statePullUp = false;
        }
    }

    /**
     * Moves the header and the content as the touch handler asks.
     */
    public class Animator {
        public void L(float dy) {
            showHeader(dy);
            if (headerView != null) {
                float progress = dy / headerHeight;
                if (progress < 1f) {
                    headerView.onPullProgress(progress, headerHeight, headerHeight);
                } else {
                    headerView.onOverPull(progress, headerHeight, headerHeight);
                }
            }
        }

        public void K(float dy) {
            showFooter(dy);
        }

        /**
         * Release after a pull down: refresh past the header height, else close.
         */
        public void G() {
            if (pulledDown >= headerHeight && enableRefresh) {
                showHeader(headerHeight);
                refreshVisible = true;
                refreshing = true;
                if (headerView != null) {
                    headerView.onRefreshStart(headerHeight, headerHeight);
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(TwinklingRefreshLayout.this);
                }
            } else {
                showHeader(0);
                if (headerView != null) {
                    headerView.reset();
                }
            }
        }

        /**
         * Release after a pull up: ask for more past the bottom height, else close.
         */
        public void H() {
            if (pulledUp >= bottomHeight && enableLoadmore) {
                showFooter(bottomHeight);
                loadVisible = true;
                loadingMore = true;
                if (refreshListener != null) {
                    refreshListener.onLoadmore(TwinklingRefreshLayout.this);
                }
            } else {
                showFooter(0);
            }
        }

        /**
         * A fling up hides the header, a fling down hides the footer.
         */
        public void A(int velocityY) {
            showHeader(0);
        }

        public void x(int velocityY) {
            showFooter(0);
        }
    }

    /**
     * The layout's state and actions, as the touch handler reads and drives them.
     */
    public class d {
        private final Animator animator = new Animator();

        public Animator m() {
            return animator;
        }

        public int w() {
            return ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        public View v() {
            return target();
        }

        public boolean f(MotionEvent ev) {
            return TwinklingRefreshLayout.super.dispatchTouchEvent(ev);
        }

        public float t() {
            return headerHeight;
        }

        public float s() {
            return bottomHeight;
        }

        public boolean c() {
            return enableRefresh;
        }

        public boolean d() {
            return enableLoadmore;
        }

        public boolean I() {
            return refreshVisible;
        }

        public boolean B() {
            return loadVisible;
        }

        public void b0(boolean visible) {
            refreshVisible = visible;
            if (!visible) {
                showHeader(0);
            }
        }

        public void a0(boolean visible) {
            loadVisible = visible;
            if (!visible) {
                showFooter(0);
            }
        }

        public boolean J() {
            return refreshing;
        }

        public boolean A() {
            return loadingMore;
        }

        /**
         * Whether a new touch drops a header or footer left open without a refresh or load.
         */
        public boolean y() {
            return true;
        }

        /**
         * Whether a fling leaves the header open while refreshing.
         */
        public boolean C() {
            return refreshing;
        }

        public void f0() {
            statePullDown = true;
            statePullUp = false;
        }

        public void e0() {
            statePullUp = true;
            statePullDown = false;
        }

        public boolean L() {
            return statePullDown;
        }

        public boolean K() {
            return statePullUp;
        }

        /**
         * Whether the header or footer is busy, so a new drag only passes to the content.
         */
        public boolean G() {
            return refreshing;
        }

        public boolean F() {
            return loadingMore;
        }
    }
}
