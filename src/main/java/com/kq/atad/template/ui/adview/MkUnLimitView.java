/*
 * Lets the user unlock a card by swiping it to the right. Touches drag the inflated container
 * horizontally, and once its left edge passes 30% of the display width it snaps back to zero and
 * the registered callback is notified. A drag released short of that point animates back to zero
 * over 300 ms. A flash animation starts on a second child during construction, and callers can
 * replay it.
 */
package com.kq.atad.template.ui.adview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.R;

public class MkUnLimitView extends FrameLayout {
    private View mContainer;
    private LimitSlideCallback mLimitSlideCallback;
    private View mFlashView;
    private Animation mAnimation;
    /**
     * Fraction of the display width that the container's left edge must exceed to count as
     * unlocked.
     */
    private float mThreshold = 0.3f;

    public MkUnLimitView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MkUnLimitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MkUnLimitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mk_limit_feed_unlimit_layout, this);
        mFlashView = findViewById(R.id.unlimit_lighting_effect);
        mContainer = findViewById(R.id.unlimit_container);
        mContainer.setOnTouchListener(new OnTouchListener() {
            // X of the last ACTION_DOWN. Moves never update it, so each move event measures its
            // offset from the touch-down point.
            float mTouchStartX;

            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                float event_x = event.getX();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchStartX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // the container follows the finger at a third of its distance
                        int deltaXi = (int) (event_x - mTouchStartX);
                        // The offset from the down point is added to the current left, so a finger
                        // held still keeps pushing the container: after a down at x 100, each move
                        // event at x 160 adds another 20 px.
                        int newLeft = deltaXi / 3 + mContainer.getLeft();
                        // Moves that would put the left edge below zero are dropped, so the
                        // container never slides left of its starting position.
                        if (newLeft >= 0) {
                            mContainer.setLeft(newLeft);
                        }
                        // This check runs on every move, so the unlock and its callback can fire
                        // before the finger lifts.
                        checkUnLimit();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean reachedThrehold = checkUnLimit();
                        if (!reachedThrehold) {
                            resetLimit();
                        }
                        break;
                }
                // Consuming every event keeps the following MOVE and UP events coming to this
                // listener.
                return true;
            }
        });
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.mk_limit_feed_unlimit_anim);
        showFlashAnimation();
    }

    /**
     * On a 1080 px wide display the limit is 324 px: a left edge of 325 resets the container and
     * returns true, while 324 returns false.
     */
    private boolean checkUnLimit() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        final float limit = mThreshold * width;
        if (mContainer.getLeft() > limit) {
            mContainer.setLeft(0);
            if (mLimitSlideCallback != null) {
                mLimitSlideCallback.onUnLimit();
            }
            return true;
        }
        return false;
    }


    private void resetLimit() {
        ValueAnimator backAnimator = ValueAnimator.ofInt(mContainer.getLeft(), 0);
        backAnimator.setDuration(300);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentX = (int) animation.getAnimatedValue();
                mContainer.setLeft(currentX);
            }
        });
        backAnimator.start();
    }


    public void setLimitSlideCallback(LimitSlideCallback limitSlideCallback) {
        mLimitSlideCallback = limitSlideCallback;
    }

    public void showFlashAnimation() {
        if (mFlashView != null && mAnimation != null) {
            mFlashView.startAnimation(mAnimation);
        }
    }

    public interface LimitSlideCallback {
        void onUnLimit();
    }

}
