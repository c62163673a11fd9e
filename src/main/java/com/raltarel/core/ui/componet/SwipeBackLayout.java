/*
 * Turns a rightward drag that starts near the left edge into a back press. onInterceptTouchEvent
 * records the down point and claims the gesture once it becomes a clear rightward move;
 * onTouchEvent then shifts the content with the finger and, on release, either calls goBack or
 * animates the content home. attachToFragment must run first, because without content every touch
 * falls through to FrameLayout.
 */
package com.raltarel.core.ui.componet;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.ui.Fragment;

/**
 * Wraps a fragment's content: a drag that starts at the left edge moves the content right, and
 * letting go past a third of the width goes back (closes the fragment); otherwise it springs back.
 */
public class SwipeBackLayout extends FrameLayout {

    private Fragment mFragment;
    private View mContent;
    private int mEdge;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SwipeBackLayout(Context context) {
        super(context);
        // The edge zone is 24dp in pixels; on a density-1 screen a down at x 30 is outside it.
        mEdge = (int) (24 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachToFragment(Fragment fragment, View content) {
        mFragment = fragment;
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Needs a down inside the edge zone, rightward travel beyond the slop, and more
                // horizontal than vertical movement; a drag 20px right and 30px down is ignored.
                if (mDownX <= mEdge && dx > mTouchSlop && dx > Math.abs(dy)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mDownX <= mEdge;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so moving left of the start point never shifts the content left.
                mContent.setTranslationX(Math.max(0, ev.getX() - mDownX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP
                        && mContent.getTranslationX() > getWidth() / 3f) {
                    goBack();
                } else {
                    mContent.animate().translationX(0).start();
                }
                return true;
            default:
                return true;
        }
    }

    private void goBack() {
        // Prefers the fragment's current Activity and falls back to the one it was attached to;
        // with neither, the swipe does nothing.
        Activity activity = mFragment != null ? mFragment.getActivity() : null;
        if (activity == null && mFragment != null) {
            activity = mFragment.getAttachActivity();
        }
        if (activity != null) {
            try {
                activity.onBackPressed();
            } catch (IllegalStateException e) {
                BLLog.e(e);
            }
        }
    }
}
