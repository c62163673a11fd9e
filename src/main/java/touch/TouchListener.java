package touch;

import android.view.MotionEvent;

/**
 * Takes the touch events of a pull-to-refresh layout and the gestures found in them.
 */
public interface TouchListener {
    boolean dispatchTouchEvent(MotionEvent ev);

    boolean interceptTouchEvent(MotionEvent ev);

    boolean handleTouchEvent(MotionEvent ev);

    void onFingerDown(MotionEvent ev);

    void onFingerUp(MotionEvent ev, boolean autoScrollOver);

    void onFingerScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /**
     * The arguments come in the same order as onFingerScroll's, with the two fling velocities
     * added at the end.
     */
    void onFingerFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, float velocityX, float velocityY);
}
