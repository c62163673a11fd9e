/*
 * Wraps one horizontally scrolling child, normally a RecyclerView, and lets the user drag past its
 * right end to reveal a strip drawn by PullAnimView with a tip label, calling OnRefreshListener
 * when the drag is released far enough. The child lookup, pull view, tip and release animator are
 * all set up in a posted runnable. Nested-scroll callbacks shift this layout's own scrollX within
 * [-minPullWidthPx, 0] while the child sits at its end, and scrollAnimator eases that offset back
 * to 0. Moves past the end are intercepted and turned into a pull width and a content translation,
 * and on lift releaseAnimator shrinks both until the strip rests at minPullWidthPx. The tip's text
 * doubles as state: if it reads the release text when the finger lifts, refreshing is set and
 * onRefresh runs as the release animation starts.
 */
package com.raltarel.feed.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class HorizontalPullLayout extends FrameLayout {

    // <editor-fold desc="监听器接口和相关方法">
    private OnRefreshListener refreshListener;

    /**
     * 刷新监听
     */
    public interface OnRefreshListener {
        /**
         * Invoked from releaseAnimator's start callback, only when refreshing was set on finger
         * lift, that is when the release tip was showing.
         */
        void onRefresh();
    }

    /**
     * 拖动过程中的监听
     */
    public interface OnScrollListener {
        void onScroll(boolean isShown);
    }


    /**
     * Only one listener is kept; a later call replaces it, and null turns the callback off because
     * the start callback checks for null.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    // </editor-fold>

    private Context context;
    private int bottomMarginPx;
    private int maxTranslationPx;
    private float pullThresholdPx;
    private int tipTextColor;
    private float tipTextSizePx;
    private float minPullWidthPx;
    /**
     * Durations in milliseconds: refreshAnimDuration drives releaseAnimator, scrollBackDuration
     * caps scrollAnimator, and bezierBackDuration is handed to PullAnimView.
     */
    private long refreshAnimDuration =  400;
    private long scrollBackDuration = 600;
    private long bezierBackDuration = 400;
    // 配置数据
    private float pullBaseDp = 12f;// 拉动距离基准
    /**
     * initLayout converts these through BLDensity.dp2px: maxPullDistanceDp becomes maxDragPx,
     * minIconSizeDp pullThresholdPx, pullWidthDp triggerWidthPx, pullDistanceDp maxHeightPx and
     * tipWidthDp minPullWidthPx.
     */
    private float maxPullDistanceDp = 100;
    private float minIconSizeDp = 40;
    private float tipTextSizeDp = 12;
    private float pullWidthDp = 30;
    private float pullDistanceDp = 20;
    private float bgRadiusDp = 6.7f;
    private float bgTopMarginDp = 0f;
    private float tipWidthDp = 20;
    private int tipGrayColor = Color.parseColor("#FF707070");
    private int pullBgColor = Color.parseColor("#FFEAEEF1");

    private String pullTipText;
    private String releaseTipText;
    private float maxDragPx;
    /**
     * touchDownX is the reference for every move delta in both intercept and touch handling; a
     * positive delta means the finger moved left.
     */
    private float touchDownX = 0, touchMoveX = 0, lastTouchX = 0;
    private int tipRightMarginPx;
    private int topMarginPx;
    private float triggerWidthPx;// 最大拉伸宽度，动画回弹会以此进行回弹
    private float maxHeightPx;// 最大位移
    private int pullBgColorValue;
    private float bgRadiusPx;
    private float animViewTopBase = 0;
    /**
     * Set on finger lift when the release tip shows and cleared when releaseAnimator ends; while
     * set, every touch is intercepted and onTouchEvent skips the pull handling.
     */
    private boolean refreshing = false;
    private boolean scrollStateFlag = false;
    private View contentView = null;
    private PullAnimView pullAnimView = null;
    private LinearLayout tipContainer = null;
    private TextView tipTextView = null;// tips
    private ValueAnimator releaseAnimator = null;// 释放动画
    private ValueAnimator scrollAnimator = null;// scroll动画
    /**
     * Once set, by the child settling at its right end or by a refreshing release, later drags in
     * onTouchEvent start from minPullWidthPx instead of 0; only initLayout clears it.
     */
    private boolean pulledFlag = false;
    /**
     * True while drag moves have shifted scrollX; onStopNestedScroll uses it to decide whether to
     * animate back, and scrollAnimator's end clears it.
     */
    private boolean horizontalScrolling = false;
    /**
     * Factor 10 gives 1 - (1 - t)^20, already about 0.9 at t = 0.11, so the eased widths and
     * heights below reach nearly their full value early.
     */
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(10);

    /**
     * All three constructors end in initLayout, so every field is reset there whichever one
     * inflation uses.
     */
    public HorizontalPullLayout(Context context) {
        super(context);
        initLayout(context, null);
    }

    public HorizontalPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public HorizontalPullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    /**
     * 创建计算拉动视图的时间
     *
     * @param velocityX 速度
     * @return int 拉动视图时间
     */
    private int computePullDuration(final float velocityX) {
        // For positive velocity the distance is |minPullWidthPx - scrollX|; otherwise the
        // expression reduces to |scrollX|.
        final int distance;
        if (velocityX > 0) {
            distance = Math.abs((int) minPullWidthPx - getScrollX());
        } else {
            distance = Math.abs((int) minPullWidthPx - ((int) minPullWidthPx - getScrollX()));
        }
        final float speed = Math.abs(velocityX);
        int duration;
        // With a speed the duration is three times the travel time in ms: 40 px at 2000 px/s gives
        // 3 * 20 = 60. With zero speed it scales with distance over width: 40 px in a 400 px
        // layout gives (0.1 + 1) * 150 = 165. animateScrollBack then caps either at
        // scrollBackDuration.
        if (speed > 0) {
            duration = 3 * Math.round(distance / speed * 1000);
        } else {
            duration = (int) (((float) distance / getWidth() + 1) * 150);
        }

        return duration;
    }

    /**
     * The pull view starts zero wide at the right edge and full height minus margins; touch and
     * animation code later set its width directly through its LayoutParams.
     */
    private void addPullView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = topMarginPx;
        layoutParams.bottomMargin = layoutParams.topMargin + bottomMarginPx;
        layoutParams.gravity = Gravity.RIGHT;
        pullAnimView = new PullAnimView(context);
        pullAnimView.setLayoutParams(layoutParams);
        pullAnimView.setBgColor(pullBgColorValue);
        pullAnimView.setBgRadius(bgRadiusPx);
        pullAnimView.setBezierBackDur(bezierBackDuration);
        pullAnimView.setPullWidth((int) triggerWidthPx);
        addChildView(pullAnimView);
    }

    /**
     * Scroll back to target view
     *
     * @param speed    fling speed
     * @param duration scroll back animator duration
     */
    private void animateScrollBack(final float speed, int duration, final boolean fling) {
        // Returns early while the child can still scroll toward its end, because scrollX is only
        // moved away from 0 once the child has reached it.
        if (canChildScrollRight()) {
            return;
        }

        final int scrollX = getScrollX();
        // The animator is built once and reused; later calls cancel a running one and restart from
        // the current scrollX, and each value goes through the overridden scrollTo, so it stays
        // clamped.
        if (scrollAnimator == null) {
            scrollAnimator = new ValueAnimator();
            scrollAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    horizontalScrolling = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Object value = valueAnimator.getAnimatedValue();
                    if (value instanceof Integer) {
                        scrollTo((Integer) valueAnimator.getAnimatedValue(), 0);
                    }
                }
            });
        } else {
            scrollAnimator.cancel();
        }

        scrollAnimator.setDuration(Math.min(duration, (int) scrollBackDuration));
        // Both branches animate back to 0; a negative-speed fling instead returns after the cancel
        // above, leaving scrollX where it is.
        if (speed >= 0) {
            scrollAnimator.setIntValues(scrollX, 0);
        } else {
            if (fling) {
                return;
            }
            scrollAnimator.setIntValues(scrollX, 0);
        }

        scrollAnimator.start();
    }

    /**
     * Halves the pull width, shows the tip from 11 dp on, slides it left with the pull up to
     * maxTranslationPx, and switches to the release text once the half exceeds pullThresholdPx, so
     * with a 40 dp threshold the release text appears past an 80 dp pull.
     */
    private void updatePullTip(float progress, boolean interrupt) {
        progress /= 2;
        tipContainer.setVisibility(progress >= BLDensity.dp2px(11) ? View.VISIBLE : View.INVISIBLE);
        if (progress <= pullThresholdPx) {
            if (tipContainer != null) {
                if (progress <= maxTranslationPx) {
                    tipContainer.setTranslationX(-progress);
                }
            }
            updateTipText(pullTipText);
        } else {
            updateTipText(releaseTipText);
        }
    }

    // <editor-fold desc="初始化">
    private void initLayout(Context context, AttributeSet attrs) {
        // Recomputes every pixel size from the dp fields and resets all state; no views are
        // created here.
        this.context = context;

        bottomMarginPx = BLDensity.dp2px(0);
        maxTranslationPx = BLDensity.dp2px(pullBaseDp + 15);
        pullThresholdPx = BLDensity.dp2px(minIconSizeDp);
        tipTextColor = tipGrayColor;
        tipTextSizePx = BLDensity.dp2px(tipTextSizeDp);
        pullTipText = getResources().getString(R.string.araapp_feed_hotsoonvideo_pull_tip);
        releaseTipText = getResources().getString(R.string.araapp_feed_hotsoonvideo_pull_release_tip);
        minPullWidthPx = BLDensity.dp2px(tipWidthDp);

        touchDownX = 0;
        touchMoveX = 0;
        lastTouchX = 0;

        maxDragPx = BLDensity.dp2px(maxPullDistanceDp);

        // The negative right margin starts the tip 12 dp past the right edge, hidden until
        // updatePullTip translates it left.
        tipRightMarginPx = -BLDensity.dp2px(pullBaseDp);
        topMarginPx = BLDensity.dp2px(bgTopMarginDp);
        triggerWidthPx = BLDensity.dp2px(pullWidthDp);
        maxHeightPx = BLDensity.dp2px(pullDistanceDp);
        pullBgColorValue = pullBgColor;
        bgRadiusPx = BLDensity.dp2px(bgRadiusDp);
        animViewTopBase = 0;
        refreshing = false;
        scrollStateFlag = false;
        contentView = null;
        pullAnimView = null;
        tipContainer = null;
        tipTextView = null;
        releaseAnimator = null;
        scrollAnimator = null;
        pulledFlag = false;
        horizontalScrolling = false;
        decelerateInterpolator = new DecelerateInterpolator(10);

        // Deferred with post so getChildAt(0) runs after construction, once an inflated child is
        // attached; the pull view and tip are added only afterwards so the content stays child 0.
        this.post(new Runnable() {
            @Override
            public void run() {
                contentView = HorizontalPullLayout.this.getChildAt(0);
                if (contentView instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) contentView;
                    rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            // When a scroll settles with the child at its right end, the strip is
                            // shown at its resting width: content shifted left by minPullWidthPx,
                            // pull view that wide, and any nested offset animated back to 0.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && !canChildScrollRight()) {
                                pulledFlag = true;
                                if (contentView != null) {
                                    contentView.setTranslationX(-minPullWidthPx);
                                }
                                if (pullAnimView != null) {
                                    ViewGroup.LayoutParams lp = pullAnimView.getLayoutParams();
                                    if (lp != null) {
                                        lp.width = (int) minPullWidthPx;
                                    }
                                    pullAnimView.requestLayout();
                                }
                                updatePullTip(minPullWidthPx, false);
                                animateScrollBack(0, (int) scrollBackDuration, false);
                                horizontalScrolling = false;
                            }
                        }
                    });
                }
                addPullView();
                addTipView();
                // Needs contentView; with no child it returns early and releaseAnimator stays
                // null.
                initRefreshAnimator();
            }
        });
    }

    /**
     * Only the single-argument addView is guarded: a second child throws, and a child that is not
     * a RecyclerView fails the cast with ClassCastException.
     */
    @Override
    public void addView(View child) {
        if (getChildCount() >= 1) {
            throw new RuntimeException("only can attach one child");
        }

        contentView = (RecyclerView) child;
        super.addView(child);
    }

    /**
     * Adds the internal pull and tip views without the single-child check in addView.
     */
    private void addChildView(View view) {
        super.addView(view);
    }

    /**
     * Horizontal is reported as the only nested scroll axis this layout handles.
     */
    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_HORIZONTAL;
    }

    /**
     * Returns false when the text already matches, sparing a setText on every move; otherwise
     * returns true, including when the tip view does not exist yet.
     */
    private boolean updateTipText(String text) {
        if (tipTextView != null) {
            if (TextUtils.equals(text, tipTextView.getText().toString())) {
                return false;
            }
            tipTextView.setText(text);
        }

        return true;
    }

    /**
     * A 26 dp wide container, vertically centred on the right, holding a 12 dp wide text view; it
     * starts invisible and updatePullTip controls its visibility.
     */
    private void addTipView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                BLDensity.dp2px(26),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        layoutParams.setMargins(0, 0, tipRightMarginPx, bottomMarginPx);
        tipContainer = new LinearLayout(context);
        tipContainer.setLayoutParams(layoutParams);
        tipTextView = new TextView(context);
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSizePx);
        tipTextView.setTextColor(tipTextColor);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(BLDensity.dp2px(12), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(BLDensity.dp2px(6), BLDensity.dp2px(0), BLDensity.dp2px(0), BLDensity.dp2px(0));
        tipContainer.addView(tipTextView, layoutParams1);
        tipContainer.setVisibility(INVISIBLE);
        addChildView(tipContainer);
    }

    /**
     * Builds the animator played on finger lift; onTouchEvent replaces its values with the current
     * pull distance before each start, so the maxDragPx range here is only a default.
     */
    private void initRefreshAnimator() {
        if (contentView == null) {
            return;
        }
        releaseAnimator = ValueAnimator.ofFloat(maxDragPx, 0);
        releaseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                // Captures the pull view's top at release so the animation never sets it past that
                // value.
                animViewTopBase = pullAnimView.getAnimViewTop();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restores the pull text so isReleaseTipShown is false at the next lift.
                tipTextView.setText(pullTipText);
                refreshing = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {// 每次值变化，都要更新动画区域布局
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // While the value is within triggerWidthPx the width is eased and floored at
                // minPullWidthPx (trigger 60 px, minimum 40 px: a value of 30 eases to about 30
                // and is raised to 40), so the final value 0 leaves strip and content offset at
                // minPullWidthPx; beyond the trigger the width follows the value and the top is
                // capped at animViewTopBase.
                float translationX = (float) valueAnimator.getAnimatedValue();
                float translationY = decelerateInterpolator.getInterpolation(translationX / getHeight()) * translationX;
                if (translationX <= triggerWidthPx) {
                    translationX *= decelerateInterpolator.getInterpolation(translationX / triggerWidthPx);
                    if (translationX <= minPullWidthPx) {
                        translationX = minPullWidthPx;
                    }
                    if (pullAnimView != null) {
                        ViewGroup.LayoutParams lp = pullAnimView.getLayoutParams();
                        if (lp != null) {
                            lp.width = (int) translationX;
                        }
                        pullAnimView.requestLayout();
                    }
                } else {
                    if (translationY >= animViewTopBase) {
                        translationY = animViewTopBase;
                    }
                    if (pullAnimView != null) {
                        pullAnimView.setAnimViewTop(translationY);
                        ViewGroup.LayoutParams lp = pullAnimView.getLayoutParams();
                        if (lp != null) {
                            lp.width = (int) translationX;
                        }
                    }
                }
                updatePullTip(translationX, false);
                if (contentView != null) {
                    contentView.setTranslationX(-translationX);
                }
            }
        });
        releaseAnimator.setDuration(refreshAnimDuration);
    }

    /**
     * The release text is shown after updatePullTip saw half the pull beyond pullThresholdPx, so
     * this decides whether a lift starts a refresh.
     */
    private boolean isReleaseTipShown() {
        return TextUtils.equals(releaseTipText, tipTextView.getText().toString());
    }

    /**
     * 子 view 横向是否可以滚动
     */
    private boolean canChildScrollRight() {
        // True when the child can still scroll further toward its end; false when there is no
        // child.
        return contentView != null ? contentView.canScrollHorizontally(1) : false;
    }
    // </editor-fold>

    private void setScrollState(boolean scrollState) {
        if (scrollStateFlag == scrollState) {
            return;
        }
        scrollStateFlag = scrollState;
    }

    // <editor-fold desc="触摸控制">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every touch is taken from the child.
        if (refreshing) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                lastTouchX = ev.getX();
                touchMoveX = touchDownX;
                setScrollState(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float dx = touchDownX - moveX;
                lastTouchX = moveX;
                // Intercepts a leftward move beyond 3.5 dp once the child is at its end and
                // scrollX is not negative, and stops ancestors from intercepting, so onTouchEvent
                // handles the rest of the gesture.
                if (dx > BLDensity.dp2px(3.5f) && !canChildScrollRight() && getScrollX() >= 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(true);
                    return true;
                }

                // Rightward moves are limited to minPullWidthPx per event and cancel any running
                // scroll-back before scrollX is shifted.
                if (dx < 0) {
                    if (Math.abs(dx) >= minPullWidthPx) {
                        dx = -minPullWidthPx;
                    }
                    if (scrollAnimator != null && scrollAnimator.isRunning()) {
                        scrollAnimator.cancel();
                    }

                    boolean moveLeft = dx < 0 && getScrollX() > -(int) minPullWidthPx
                            && !canChildScrollRight() && pullAnimView != null && pullAnimView.getWidth() != 0;
                    boolean moveRight = dx > 0 && getScrollX() < 0 && !canChildScrollRight();
                    if (moveLeft || moveRight) {
                        horizontalScrolling = true;
                        scrollBy((int) dx, 0);
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // For a positive fling from a RecyclerView, consumed is recomputed from whether the first
        // visible adapter position is past 3, replacing the value passed in.
        if (target instanceof RecyclerView && velocityX > 0) {
            RecyclerView recyclerView = (RecyclerView) target;
            View firstChildView = recyclerView.getChildAt(0);
            int firstVisiblePosition = recyclerView.getChildAdapterPosition(firstChildView);
            if (firstVisiblePosition > 3) {
                consumed = true;
            } else {
                consumed = false;
            }
        }
        // A consumed fling uses its velocity for the duration, otherwise the zero-speed formula
        // applies; returning true reports the fling as handled here.
        animateScrollBack(velocityX, consumed ? computePullDuration(velocityX) : computePullDuration(0), consumed);
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean isAnimationRunning = false;
        if (null != scrollAnimator) {
            isAnimationRunning = scrollAnimator.isRunning();
        }

        // && binds tighter than ||: a negative-velocity fling is claimed while scrollX is at or
        // above -minPullWidthPx and the child is at its end, and any fling is claimed while the
        // scroll-back runs.
        return velocityX < 0 && getScrollX() >= -(int) minPullWidthPx && !canChildScrollRight() || isAnimationRunning;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Takes the child's dx only when the child is at its end: negative dx while scrollX is
        // above -minPullWidthPx and the pull view has a laid-out width, or positive dx while
        // scrollX is negative. consumed[0] reports the full dx even when scrollTo clamps it, e.g.
        // scrollX -30, dx -20 and a 40 px minimum end at -40.
        boolean moveLeft = dx < 0 && getScrollX() > -(int) minPullWidthPx
                && !canChildScrollRight() && pullAnimView != null && pullAnimView.getWidth() != 0;
        boolean moveRight = dx > 0 && getScrollX() < 0 && !canChildScrollRight();
        if (moveLeft || moveRight) {
            horizontalScrolling = true;
            scrollBy(dx, 0);
            consumed[0] = dx;
        }

    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll that declares an axis.
        return (nestedScrollAxes != ViewCompat.SCROLL_AXIS_NONE);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);

        // Only a scroll that moved scrollX is animated back.
        if (horizontalScrolling) {
            animateScrollBack(0, (int) scrollBackDuration, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, the pull handling is skipped.
        if (refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift is handled only when the content has been shifted left, and the event
                // is consumed either way.
                if (contentView != null && !(contentView.getTranslationX() >= 0)) { // 滑动到最右边
                    float iconViewOriginX = Math.abs(contentView.getTranslationX());

                    if (isReleaseTipShown()) {
                        pulledFlag = true;
                        refreshing = true;
                    }

                    // Animates from the current shift down toward the resting minPullWidthPx;
                    // releaseDrag is called only when the shift had reached triggerWidthPx.
                    releaseAnimator.setFloatValues(iconViewOriginX, 0);
                    releaseAnimator.start();
                    if (iconViewOriginX >= triggerWidthPx) {
                        pullAnimView.releaseDrag();
                    }
                    setScrollState(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                touchMoveX = ev.getX();
                float dxUp = touchDownX - touchMoveX;
                if (contentView == null) {
                    return true;
                }
                // The move is clamped to [0, 2 * maxDragPx] and halved, so the finger travels
                // twice the pull. With maxDragPx 200 and a 120 px move, dx is 60 and trans is 60 *
                // (1 - 0.7^20), about 60.
                float dx = Math.max(0f, Math.min(maxDragPx * 2, dxUp)) / 2;

                float trans = dx * decelerateInterpolator.getInterpolation(dx / maxDragPx);
                // height is the eased distance minus pullThresholdPx, so it is negative while dx
                // is below that threshold, and it is capped at maxHeightPx.
                float height = decelerateInterpolator.getInterpolation(dx / getHeight()) * dx - pullThresholdPx;
                if (height >= maxHeightPx) {
                    height = maxHeightPx;
                }
                // After the strip has rested at minPullWidthPx, drags grow from that width instead
                // of 0.
                if (pulledFlag) {
                    trans += minPullWidthPx;
                }
                pullAnimView.getLayoutParams().width = (int) trans;
                pullAnimView.setAnimViewTop(height);
                pullAnimView.requestLayout();
                updatePullTip(trans, true);
                // getWidth gives the width from the last layout pass, since requestLayout applies
                // later. Past triggerWidthPx the content moves half as far as the extra width:
                // width 80 with trigger 60 gives -(80 - 10) = -70.
                if (pullAnimView.getWidth() >= (int) triggerWidthPx) {
                    contentView.setTranslationX(-(pullAnimView.getWidth() - (pullAnimView.getWidth() - (int) triggerWidthPx) / 2));
                } else {
                    contentView.setTranslationX(-pullAnimView.getWidth());
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 给外部提供的重置方法
     * remove了就得add回去
     */
    public void reset() {
        // Must run after the posted setup has added the pull and tip views; it rebuilds them and
        // the release animator and returns content and scroll to 0, leaving pulledFlag and
        // refreshing unchanged.
        removeView(pullAnimView);
        removeView(tipContainer);
        if (contentView != null) {
            contentView.setTranslationX(0);
        }
        if (getScrollX() != 0) {
            setScrollX(0);
        }
        addPullView();
        addTipView();
        initRefreshAnimator();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps x to [-minPullWidthPx, 0]: 15 becomes 0, and -50 with a 40 px minimum becomes
        // -40. scrollBy and scrollAnimator both pass through here, and an unchanged position skips
        // the super call.
        x = x < 0 ? x : 0;
        x = x <= -minPullWidthPx ? (int) -minPullWidthPx : x;
        if (x != getScrollX()) {
            super.scrollTo(x, y);
        }
    }

}
