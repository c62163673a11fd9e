/*
 * Stacks an article web view above a comment list so that they scroll as one page. Vertical drags
 * and flings go through a GestureDetector into layoutOnScroll. For each delta, it either scrolls
 * the web content, shifts both children through relayout, or scrolls the list. A fling is replayed
 * frame by frame by FlingAnimation as small deltas. Positions are set by hand through each child's
 * LayoutParams height and topMargin, so registerChildren must run before touch, size or page
 * events arrive. A ScrollBar is sized from the web content height plus the list's estimated total
 * height.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.ui.componet.FlingToDistance;
import com.raltarel.feed.ui.widget.ScrollBar;

import org.json.JSONObject;

public class DetailWrapperLayout extends FrameLayout implements DetailRecyclerView.OnInitialFinishedListener {

    /**
     * touchState goes back to idle on every down event and becomes drag once movement passes
     * touchSlop. Only in drag does this layout take over the gesture.
     */
    private static final int TOUCH_STATE_IDLE = 1;//静止
    private static final int TOUCH_STATE_DRAG = 2;//拖拽
    private int touchState = TOUCH_STATE_IDLE;
    /**
     * Set lazily on the first down event to twice the platform touch slop.
     */
    private int touchSlop;

    private PointF touchDownPoint = new PointF();
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int distance = (int) flingToDistance.getSplineFlingDistance((int) velocityY);
            // For a negative velocity the distance is negated before it is handed to onScrollEnd.
            if (velocityY < 0) {
                distance = -distance;
            }

            int duration = flingToDistance.getSplineFlingDuration((int) velocityY);

            onScrollEnd(distance, duration);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distanceY as previous y minus current y, so negating it
            // makes a downward finger move a positive deltaY ("scroll down").
            layoutOnScroll((int) -distanceY);
            scrollBar.show();

            return true;
        }
    });
    private FlingAnimation flingAnimation = new FlingAnimation();
    private FlingToDistance flingToDistance;
    /**
     * True while FlingAnimation runs. It stops onScrollEnd from starting a second fling and tells
     * cancelAtEdge there is something to stop.
     */
    private boolean isFlinging;

    private AritcleWebView webView;
    private FrameLayout.LayoutParams webLayoutParams;
    private ArticleBottomView bottomView;
    private DetailRecyclerView recyclerView;
    private FrameLayout.LayoutParams recyclerLayoutParams;
    private ScrollBar scrollBar;
    private LayoutParams scrollBarLayoutParams;

    /**
     * The deepest web scroll offset reached. It is set to Integer.MAX_VALUE whenever relayout
     * moves the web view.
     */
    private int maxViewedY;
    /**
     * The web scroll offset saved when toggleCommentList switches to the comments, and restored
     * when it switches back.
     */
    private int commentScrollY;

    /**
     * Set only on the pre-KitKat branch of onPageFinished; onNewsCommand ignores messages while it
     * is false.
     */
    private boolean waitingForHeight;

    public DetailWrapperLayout(Context context) {
        super(context);
        initFling(context);
    }

    public DetailWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFling(context);
    }

    public DetailWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFling(context);
    }

    /**
     * Does nothing unless a fling is running. It stops the fling, removes the layout's animation
     * and fades the bar.
     */
    private void cancelAtEdge() {
        if (isFlinging) {
            flingAnimation.cancel();
            clearAnimation();
            scrollBar.fade();
            BLLog.d("Cancel AT EDGE");
        }
    }

    /**
     * percent is the page body's offsetHeight / scrollHeight. Only values strictly between 0 and 1
     * shrink the web view, so 1, 0 and NaN leave it alone. Example: 0.4 in a 1000px container
     * gives 400px.
     */
    private void resizeWebView(double percent) {
        BLLog.d("resize: " + getChildrenLocInfos());
        if (percent > 0 && percent < 1) {
            webLayoutParams.height = (int) (getHeight() * percent);
            relayout(webView.getTop(), false);
        }
    }

    private void layoutOnScroll(int deltaY) {
        if (deltaY == 0) {
            BLLog.d("layoutOnScroll deltaY=0 RETURN");
            return;
        }
        int webViewBottom = webView.getBottom();
        int webViewHeight = webLayoutParams.height;
        BLLog.d("layoutOnScroll webBottom=" + webViewBottom + " webHeight=" + webViewHeight);
        if (deltaY > 0) {
            // Scroll Down
            int distanceToEdge = webView.getDistanceToEdge(true);
            BLLog.d("layoutOnScroll PULL_DOWN: edge=" + distanceToEdge);
            // When the web view's bottom is above its own height, it has been shifted upward out
            // of its resting place.
            if (webViewBottom < webViewHeight) {
                if ((webViewBottom < webViewHeight && webViewBottom > 0)
                        || (recyclerView.isReachTop() && webViewBottom <= 0)) {
                    // Moves the web view (and the list with it) down, but never past top 0. The
                    // force flag skips the short-list clamp in relayout.
                    relayout(Math.min(0, webView.getTop() + deltaY), true);
                    maxViewedY = Integer.MAX_VALUE;
                } else { // Move RecyclerView
                    // The web view is fully off screen and the list is not at its top, so the list
                    // scrolls back first.
                    int scrollY = -deltaY;
                    BLLog.d("layoutOnScroll mRecyclerView ScrollBy: " + scrollY);
                    recyclerView.scrollBy(0, scrollY);
                }
            } else { // Scroll WebView content
                // Scrolls up by at most distanceToEdge. Example: deltaY 50 with edge 20 scrolls
                // 20, and the rest of the delta is dropped. An edge of 0 gives scrollY 0, which
                // ends a fling.
                int scrollY = Math.max(-distanceToEdge, -deltaY);
                BLLog.d("layoutOnScroll WebView ScrollBy:" + scrollY);
                webView.scrollBy(0, scrollY);
                if (scrollY >= 0) {
                    cancelAtEdge();
                }
            }
        } else if (deltaY < 0) {
            // Scroll Up
            int distanceToEdge = webView.getDistanceToEdge(false);
            BLLog.d("layoutOnScroll PULL_UP: edge=" + distanceToEdge);

            if (webViewBottom > 0) {
                // The web view is in its resting place and still has content below, so its own
                // content scrolls first, capped at distanceToEdge.
                if (webViewBottom >= webViewHeight && distanceToEdge > 0) {
                    int scrollY = Math.min(distanceToEdge, -deltaY);
                    BLLog.d("layoutOnScroll webView ScrollBy: " + scrollY);
                    webView.scrollBy(0, scrollY);
                    if (webView.getScrollY() > maxViewedY) {
                        maxViewedY = webView.getScrollY();
                    }
                } else {
                    // Shifts the web view upward, no higher than one container height above the
                    // top. relayout may clamp it further for a short list.
                    relayout(Math.max(-getHeight(), webView.getTop() + deltaY), false);
                    maxViewedY = Integer.MAX_VALUE;
                }
            } else {
                int scrollY = -deltaY;
                BLLog.d("layoutOnScroll mRecyclerView ScrollBy: " + scrollY);
                recyclerView.scrollBy(0, scrollY);
                // Once the list reports its bottom, a running fling is stopped instead of pushing
                // on.
                if(recyclerView.isReachBottom()) {
                    cancelAtEdge();
                }
            }
        }

        // Recycler area is on screen: notify the bottom view
        if (recyclerView.getTop() < getHeight()) {
            bottomView.onScrolled();
        }
        updateScrollBar();
    }

    /**
     * A fling is ignored while another runs or when its duration is zero. Duration is capped at
     * 3000 ms, and DecelerateInterpolator(2) makes the frame deltas shrink over time.
     */
    private void onScrollEnd(int distance, int duration) {

        if (!isFlinging && duration > 0) {
            BLLog.d("****onScrollEnd: distance=" + distance + ",duration=" + duration);

            duration = Math.min(duration, 3000);
            isFlinging = true;
            flingAnimation.setDuration(duration);
            flingAnimation.setInterpolator(new DecelerateInterpolator(2));
            flingAnimation.start(distance);
            // Started on this layout only as a frame clock: FlingAnimation never alters the
            // Transformation, and its applyTransformation does the scrolling.
            startAnimation(flingAnimation);
        }
    }

    /**
     * With bottomAnchored false, top goes from 0 toward end in step with interpolated time, and
     * the web content then scrolls to getScrollBottom. With bottomAnchored true, top goes from
     * -height to 0. Example: height 1200 at time 0.5 gives -600.
     */
    private void animateRelayout(final int end, final boolean bottomAnchored) {

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime <= 0) {
                    return;
                }
                if (!bottomAnchored) {
                    relayout ((int) (end * Math.min(1, interpolatedTime)), false);
                    if (interpolatedTime >= 1) {
                        int offset = webView.getScrollBottom();
                        webView.scrollTo(0, offset);
                    }
                } else {
                    relayout ((int) (webLayoutParams.height * (interpolatedTime - 1.0f)), true);
                }
            }
        };

        // Set ahead of time because both branches move the web view through relayout.
        maxViewedY = Integer.MAX_VALUE;
        anim.setDuration(200);
        webView.startAnimation(anim);
    }

    private void initFling(Context context) {
        flingToDistance = new FlingToDistance();
    }

    /**
     * Turns interpolated progress into per-frame scroll deltas. Example: distance 1000, last time
     * 0.30, now 0.35 gives deltaY 50.
     */
    private class FlingAnimation extends Animation {
        private int distance;
        private float lastInterpolatedTime;

        FlingAnimation() {
            super();

        }

        public void start(int distance) {
            this.distance = distance;
            lastInterpolatedTime = 0;
            BLLog.d("animation： " + distance);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // A frame whose time has not moved past the previous one cancels the fling and scrolls
            // nothing.
            if ((interpolatedTime > 0 && interpolatedTime <= lastInterpolatedTime)) {
                cancel();
                return;
            }

            // Clamping at 1 stops a final overshooting frame from scrolling past the full
            // distance.
            int deltaY = (int) ((Math.min(interpolatedTime, 1) - lastInterpolatedTime) * distance);
            layoutOnScroll(deltaY);

            if(interpolatedTime >= 1) {
                isFlinging = false;
                scrollBar.fade();
            }

            lastInterpolatedTime = interpolatedTime;
        }

        @Override
        public void cancel() {
            BLLog.d("cancel");
            // Besides the base cancel, it removes the animation from the layout and clears
            // isFlinging so a new fling can start.
            super.cancel();
            DetailWrapperLayout.this.clearAnimation();
            isFlinging = false;
        }
    }

    private void updateScrollBar() {
        // Adjust scroll bar position and length
        int totalHeight = recyclerView.getTotalHeight();
        float webViewContentHeight = webView.getContentHeight();

        // The web content height is added unscaled, although the branches below divide the scroll
        // offset by getScale.
        float totalLength = totalHeight + webViewContentHeight;

        // The bar is hidden when everything fits within 110% of the container height.
        if (totalLength <= getHeight() * 1.1f) {
            scrollBar.setVisibility(GONE);
            return;
        }
        // Bar length is proportional to the visible share, with a 30dp minimum. Example: container
        // 1000, total 5000 gives 200px.
        int barHeight = Math.max((int) (getHeight() * getHeight() / totalLength),
                com.raltarel.core.android.BLDensity.dp2px(30));

        float contentViewedHeight;
        // Three cases: the web view is fully off screen, so the offset is all web content plus the
        // list's own scroll; the web view is partly shifted up; or the web view is in its resting
        // place.
        if (webView.getBottom() <= 0) {
            contentViewedHeight = webViewContentHeight + recyclerView.getViewedY();
        } else if(webView.getBottom() < webLayoutParams.height) {
            contentViewedHeight = (webView.getScrollY() / webView.getScale() - webView.getTop() * getHeight() / totalLength);
        } else {
            contentViewedHeight = (webView.getScrollY() / webView.getScale());
        }

        float barY = getHeight() * contentViewedHeight / totalLength;

        scrollBarLayoutParams.height = barHeight;
        // Keeps the bar's bottom inside the container.
        if (barY + barHeight > getHeight()) {
            barY = getHeight() - barHeight;
        }
        // Placed with layout() directly; the LayoutParams only carry the height for the next
        // layout pass.
        scrollBar.layout(scrollBar.getLeft(), (int) barY, scrollBar.getRight(), (int) (barY + barHeight));
    }

    private void relayout(int top, boolean forceRelayout) { // 0 --> -height

        // Without force, and with a list shorter than the container, top is clamped to between H -
        // list - web and 0. Example: H 1000, web 1000, list 400 gives top ≥ -400, so the list
        // never rises above the container's bottom.
        if (!forceRelayout && recyclerLayoutParams.height < getHeight()) {
            BLLog.d("relayout: original TOP=" + top + " Recycler height:" + recyclerLayoutParams.height);
            top = Math.min(0, Math.max(top, getHeight() - recyclerLayoutParams.height - webLayoutParams.height));
        }

        int recyclerTop = webLayoutParams.height + top;
        BLLog.d("relayout: " + top + "," + recyclerTop);
        webView.layout(0, top, getRight(), recyclerTop);
        // The list's bottom is never above the container's bottom, even when its recorded height
        // is smaller.
        recyclerView.layout(0, recyclerTop, getRight(), Math.max(getHeight(), recyclerTop + recyclerLayoutParams.height));
        // Stored in the params so that a later normal layout pass keeps these positions.
        webLayoutParams.topMargin = top;
        recyclerLayoutParams.topMargin = recyclerTop;
        webView.invalidate();
        recyclerView.invalidate();
    }

    /**
     * Debug text only, used in log calls.
     */
    private String getChildrenLocInfos() {
        StringBuilder builder = new StringBuilder();
        builder.append("Locations: H=" + getHeight() + ",mH=" + getMeasuredHeight() + "\n");
        builder.append("WebView[");
        builder.append("SY=" + webView.getScrollY() + ",");
        builder.append("H=" + webView.getHeight() + ",mH=" + webView.getMeasuredHeight() + ",");
        builder.append("CH=" + webView.getContentHeight() + ",");
        builder.append("scale=" + webView.getScale() + ",");
        builder.append("EDGE=" + webView.getDistanceToEdge(false) + ",");
        builder.append("LOC=" + webView.getTop() + "~" + webView.getBottom());
        builder.append("]");

        builder.append("\nRecycler[");
        builder.append(recyclerView.getTop() + "~" + recyclerView.getBottom() + ",");
        builder.append("H=" + recyclerView.getHeight() + ",mH=" + recyclerView.getMeasuredHeight());
                int children = recyclerView.getChildCount();
                if (children > 0) {
                    View bottomView = recyclerView.getChildAt(children - 1);
                    if (recyclerView.indexOfChild(bottomView) < recyclerView.getAdapter().getItemCount() - 1) {
                        builder.append(",isBottom=false,lastB=");
                    } else {
                        builder.append(",isBottom=true,lastB=");
                    }
                    builder.append(bottomView.getBottom());
                } else {
                    builder.append(",Empty");
                }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Adds the visible height to the deepest offset and compares it with the scaled content
     * height, rounding to the nearest percent. Example: 1500 viewed of 3000 gives 50.
     */
    public int getViewedPercent() {
        int y = maxViewedY;
        // Integer.MAX_VALUE means the web view has been scrolled past entirely
        if (y != Integer.MAX_VALUE) {
            y = Math.max(maxViewedY, webView.getScrollY()) + webView.getHeight();
        }

        float total = (int) (webView.getContentHeight() * webView.getScale());
        int percent;
        if (y >= total) {
            percent = 100;
        } else if (y <= 0) {
            percent = 0;
        } else {
            percent = (int) (y * 100 / total + 0.5f);
        }
        BLLog.d("getViewedPercent: " + percent + "%,vH=" + y + ",total=" + total);
        return percent;
    }


    public int getWebViewContentHegiht() {
        return (int) (webView.getContentHeight() * webView.getScale());
    }

    @Override
    public void onInitFinished(int totalHeight) {
        BLLog.d("onInitFinished: " + totalHeight);
        if (totalHeight < getHeight()) {
            if (recyclerLayoutParams.height != totalHeight) {
                recyclerLayoutParams.height = totalHeight;
                relayout(webView.getTop(), true);
            }
        } else {
            if (recyclerLayoutParams.height != getHeight()) {
                recyclerLayoutParams.height = getHeight();
                relayout(webView.getTop(), true);
            }
        }
        BLLog.d("onInitFinished Recycler height:" + recyclerLayoutParams.height);
        updateScrollBar();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event == null || getChildCount() < 2 || recyclerView.getChildCount() == 0) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            BLLog.d("=============MotionEvent START=========");
            BLLog.d(getChildrenLocInfos());
            touchDownPoint.set(event.getX(), event.getY());
            gestureDetector.onTouchEvent(event);
            touchState = TOUCH_STATE_IDLE;
            if (touchSlop <= 0) {
                touchSlop = ViewConfiguration.getTouchSlop() * 2;
            }
            boolean wasFlinging = isFlinging;
            cancelAtEdge();
            if (wasFlinging) {
                scrollBar.show();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_IDLE) {
            float diffY = Math.abs(event.getY() - touchDownPoint.y);
            float diffX = Math.abs(event.getX() - touchDownPoint.x);
            if (diffX > touchSlop || diffY > touchSlop) {
                touchState = TOUCH_STATE_DRAG;
                if (diffY > diffX) {// 拖动方向, 垂直
                    requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return touchState == TOUCH_STATE_DRAG;
    }

    /**
     * Acts only on a JSONObject whose action is "WebViewHeightFixed", ignoring case. A missing
     * params gives NaN, which resizeWebView ignores.
     */
    public void onNewsCommand(Object obj) {
        if (!waitingForHeight) {
            return;
        }
        BLLog.d("EVENT_NEWS_COMMAND: " + obj);
        if (obj instanceof JSONObject) {
            JSONObject dataObj = (JSONObject) obj;
            if (com.raltarel.core.android.BLStringUtil.isSameIgnoreCase(dataObj.optString("action"), "WebViewHeightFixed")) {
                resizeWebView(dataObj.optDouble("params"));
                waitingForHeight = false;
            }
        }
    }

    /**
     * When the scaled content fits inside the container, the page's body height ratio is measured
     * to shrink the web view. On KitKat and above the result comes back as a string, and a value
     * that cannot be parsed becomes 1, which changes nothing. Older versions post the ratio
     * through a JavaScript bridge object, which arrives in onNewsCommand. Otherwise a web view
     * shorter than the container grows to fill it.
     */
    public void onPageFinished() {
        BLLog.d("EVENT_PAGE_FINISHED: " + getChildrenLocInfos());

        if (webView.getContentHeight() * webView.getScale() <= getHeight()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final String js = "(function() {"
                        + "var percent = window.document.body.offsetHeight / window.document.body.scrollHeight; return percent})()";
                BLLog.d("evaluateJavascript 1");
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        BLLog.d("onReceiveValue: " + value);
                        resizeWebView(com.raltarel.core.android.BLStringUtil.toDouble(value, 1));
                    }
                });
                BLLog.d("evaluateJavascript 2");
            } else {
                waitingForHeight = true;
                String js = "var percent = window.document.body.offsetHeight / window.document.body.scrollHeight;"
                        + "var message = {'action':'WebViewHeightFixed','params':percent};"
                        + "wifikey.newsCommand(message);";
                try {
                    js = "javascript:(function(){" + js + "})()";
                    webView.loadUrl(js);
                } catch (Throwable e) {
                }
            }
        } else if (webLayoutParams.height < getHeight()) {
            webLayoutParams.height = getHeight();
            relayout(webView.getTop(), true);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0 && oldh > 0 && h != oldh) {
            BLLog.d("onSizeChanged: " + w + "-" + h + "," + oldw + "-" + oldh);
            if (webLayoutParams.height == oldh) {
                webLayoutParams.height = h;
            }
            if (recyclerLayoutParams.height == oldh) {
                recyclerLayoutParams.height = h;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    relayout(webView.getTop(), false);
                }
            });
        }
        if (bottomView != null) {
            bottomView.setContainerHeight(h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        if(event.getAction() == MotionEvent.ACTION_UP) {
            if (!isFlinging) {
                scrollBar.fade();
            }
        }
        return true;
    }

    /**
     * Both children must already be children of this FrameLayout for the LayoutParams casts to
     * work. The scroll bar is created only on the first call.
     */
    public void registerChildren(AritcleWebView webView, ArticleBottomView bottomView, DetailRecyclerView recyclerView) {
        this.webView = webView;
        this.bottomView = bottomView;
        this.recyclerView = recyclerView;
        this.recyclerView.setInitialFinishedListener(this);
        webLayoutParams = (LayoutParams) this.webView.getLayoutParams();
        recyclerLayoutParams = (LayoutParams) this.recyclerView.getLayoutParams();

        if (scrollBar == null) {
            scrollBar = new ScrollBar(getContext());
            scrollBar.setVisibility(GONE);
            scrollBarLayoutParams = new FrameLayout.LayoutParams(
                    BLDensity.dp2px(4), BLDensity.dp2px(60));
            scrollBarLayoutParams.gravity = Gravity.RIGHT;
            addView(scrollBar, scrollBarLayoutParams);
        }

        post(new Runnable() {
            @Override
            public void run() {
                BLLog.d("onLayout OnChanged");
                // Posted so that a measured height exists. The list starts one screen down, right
                // below the web view.
                webLayoutParams.height = getMeasuredHeight();
                recyclerLayoutParams.height = getMeasuredHeight();
                recyclerLayoutParams.topMargin = getMeasuredHeight();
                BLLog.d("registerChildren Recycler height:" + recyclerLayoutParams.height);
            }
        });
    }

    /**
     * If the web view is shifted up, its content is scrolled to h minus its height so its bottom
     * stays in view. A short web view grows to full height when the content is taller than the
     * container, and to h otherwise.
     */
    public void onWebContentHeightChanged(int h) {
        if (webView == null) {
            return;
        }
        BLLog.d("onWebContentHeightChanged: " + getChildrenLocInfos());
        if (webView.getBottom() < webView.getHeight()) { // WebView at bottom
            BLLog.d("onWebContentHeightChanged WebView scrollToBottom");
            webView.scrollTo(webView.getScrollX(), h - webView.getHeight());
        }
        if (webLayoutParams.height < getHeight() && h > getHeight()) {
            webLayoutParams.height = getHeight();
            relayout(webView.getTop(), true);
        }
        else if (webLayoutParams.height < getHeight()) {
            webLayoutParams.height = h;
            relayout(webView.getTop(), false);
        }
        updateScrollBar();
    }

    public void showCommentList() {
        bottomView.showCommentList();
        // Animates only when the web view is not already fully above the top.
        if (webView.getTop() > -webLayoutParams.height) {
            animateRelayout(-webLayoutParams.height, false);
        }
    }

    public void toggleCommentList() {
        cancelAtEdge();
        // Returns to the article by sliding the web view back, restoring the saved web offset and
        // resetting the list. Otherwise it saves the offset and slides the web view off the top.
        if (bottomView.isCommentInScreen()) {
            animateRelayout(0, true);
            webView.scrollTo(0, commentScrollY);
            recyclerView.scrollToPosition(0);
        } else {
            bottomView.showCommentList();
            commentScrollY = webView.getScrollY();
            animateRelayout(-webLayoutParams.height, false);
        }
    }

}
