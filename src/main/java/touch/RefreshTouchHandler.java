/*
 * Turns a touch stream into vertical drag gestures for a TwinklingRefreshLayout and forwards
 * everything it does not consume through the coprocessor's f method. dispatchTouchEvent works as a
 * small state machine. ACTION_DOWN records the start point. ACTION_MOVE starts a drag once
 * vertical travel passes the w() threshold at the matching scroll edge, then feeds clamped offsets
 * to m(). ACTION_UP or ACTION_CANCEL marks a pending action. onFingerUp, called separately, runs
 * that action unless autoScrollOver is set, then clears both flags.
 */
package touch;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import scroll.ScrollUtils;

public class RefreshTouchHandler implements TouchListener {
    protected TwinklingRefreshLayout.d coprocessor;

    /**
     * Origin for dx and dy. It is reset on ACTION_DOWN and again when a drag starts, so drag
     * offsets count from where dragging began.
     */
    private float downX;
    private float downY;
    /**
     * True from the move that starts a drag until the next ACTION_UP or ACTION_CANCEL; only then
     * are moves clamped and passed to m().
     */
    private boolean dragging = false;
    /**
     * Set when a drag ends and consumed by onFingerUp, which clears both pending flags whether or
     * not it acts on them.
     */
    private boolean loadMorePending = false;
    private boolean refreshPending = false;

    /**
     * Latest ACTION_MOVE event, used as the template for synthesized cancel and down events;
     * sendDownEvent is only reached after a move has set it.
     */
    private MotionEvent lastEvent;
    /**
     * Limits the synthesized down event to one per gesture; ACTION_DOWN clears it.
     */
    private boolean downSent = false;

    public RefreshTouchHandler(TwinklingRefreshLayout.d coprocessor) {
        // A null coprocessor is rejected at construction, so the other methods use it without
        // checks.
        if (coprocessor == null) {
            throw new NullPointerException("The coprocessor can not be null.");
        }
        this.coprocessor = coprocessor;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onFingerFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, float velocityX, float velocityY) {
        // A distanceY of at least w() calls m().A with the vertical velocity when I() holds and
        // C() does not. A distanceY of at most -w() calls m().x when B() holds.
        int slop = coprocessor.w();
        if (coprocessor.I() && distanceY >= slop && !coprocessor.C()) {
            coprocessor.m().A((int) velocityY);
        }
        if (coprocessor.B() && distanceY <= -slop) {
            coprocessor.m().x((int) velocityY);
        }
    }

    @Override
    public void onFingerScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onFingerDown(MotionEvent ev) {

    }

    @Override
    public boolean interceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onFingerUp(MotionEvent ev, boolean autoScrollOver) {
        if (!autoScrollOver && loadMorePending) {
            coprocessor.m().G();
        }

        if (!autoScrollOver && refreshPending) {
            coprocessor.m().H();
        }

        loadMorePending = false;
        refreshPending = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downSent = false;
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                if (coprocessor.y()) {
                    if (!coprocessor.J()) {
                        coprocessor.b0(false);
                    }
                    if (!coprocessor.A()) {
                        coprocessor.a0(false);
                    }
                }
                coprocessor.f(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                this.lastEvent = ev;
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag can start only while not already dragging. The move must be mostly
                // vertical (|dx| <= |dy|) and exceed w(); the sign of dy then picks the branch,
                // and each branch also needs the ScrollUtils edge check plus c() or d().
                if (!dragging && Math.abs(dx) <= Math.abs(dy) && Math.abs(dy) > coprocessor.w()) {
                    if (dy > 0 && ScrollUtils.isViewToTop(coprocessor.v(), coprocessor.w()) && coprocessor.c()) {
                        coprocessor.f0();
                        // Resetting the origin makes later offsets start at zero instead of
                        // jumping by the threshold distance.
                        downX = ev.getX();
                        downY = ev.getY();
                        sendLongPressCancel();
                        dragging = true;
                        return true;
                    } else if (dy < 0 && ScrollUtils.isViewToBottom(coprocessor.v(), coprocessor.w()) && coprocessor.d()) {
                        coprocessor.e0();
                        downX = ev.getX();
                        downY = ev.getY();
                        dragging = true;
                        sendLongPressCancel();
                        return true;
                    }
                }

                if (dragging) {
                    // While I() or B() holds, moves go straight to f() and its result is returned,
                    // skipping the clamping below.
                    if (coprocessor.I() || coprocessor.B()) {
                        return coprocessor.f(ev);
                    }

                    if (!coprocessor.G() && coprocessor.L()) {
                        if (dy < -coprocessor.w() ||
                                !ScrollUtils.isViewToTop(coprocessor.v(), coprocessor.w())) {
                            // let the child view handle the event as well
                            coprocessor.f(ev);
                        }
                        // clamp the drag distance
                        dy = Math.max(0, Math.min(coprocessor.t() * 2.0F, dy));
                        // Example: with t() at 100, a dy of 250 reaches m().L as 200 and a dy of
                        // -30 as 0.
                        coprocessor.m().L(dy);
                    } else if (!coprocessor.F() && coprocessor.K()) {
                        if (dy > coprocessor.w() ||
                                !ScrollUtils.isViewToBottom(coprocessor.v(), coprocessor.w())) {
                            // let the child view handle the event as well
                            coprocessor.f(ev);
                        }
                        // Mirror clamp: dy stays within [-2*s(), 0] and m().K receives its
                        // magnitude; with s() at 100, a dy of -250 gives 200.
                        dy = Math.min(0, Math.max(-coprocessor.s() * 2, dy));
                        coprocessor.m().K(Math.abs(dy));
                    }

                    // dy is 0 after clamping when the finger returns to or past the drag origin;
                    // the first such move sends a synthesized ACTION_DOWN to f().
                    if (dy == 0 && !downSent) {
                        downSent = true;
                        sendDownEvent();
                    }
                    return true;
                } else {
                    return coprocessor.f(ev);
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Which flag is set depends on L() and K() at release time; the matching m() call
                // happens later, in onFingerUp.
                if (dragging) {
                    if (coprocessor.L()) {
                        loadMorePending = true;
                    } else if (coprocessor.K()) {
                        refreshPending = true;
                    }
                    dragging = false;
                    return true;
                } else {
                    return coprocessor.f(ev);
                }
        }
        // Actions not matched above, such as pointer events whose getAction value carries a
        // pointer index, are forwarded unchanged.
        return coprocessor.f(ev);
    }

    /**
     * cancel long press of child view
     */
    private void sendLongPressCancel() {
        // Does nothing until at least one move has been recorded.
        if (lastEvent == null) {
            return;
        }
        // cancel long press
        MotionEvent e = MotionEvent.obtain(
                lastEvent.getDownTime(),
                lastEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL,
                lastEvent.getX(),
                lastEvent.getY(),
                lastEvent.getMetaState());
        // The cancel's event time is pushed past the long-press timeout and keeps the last move's
        // position and meta state.
        coprocessor.f(e);
    }

    /**
     * send a touch down event to the child views
     */
    private void sendDownEvent() {
        MotionEvent e = MotionEvent.obtain(
                lastEvent.getDownTime(),
                lastEvent.getEventTime(),
                MotionEvent.ACTION_DOWN,
                lastEvent.getX(),
                lastEvent.getY(),
                lastEvent.getMetaState());
        coprocessor.f(e);
    }
}
