/*
 * A ScrollView that starts watching its scroll position when the finger lifts. It keeps checking
 * until the scroll stops moving, keeping the latest position in lastScrollY. All touch events are
 * still passed to ScrollView, so normal scrolling and flinging are unchanged.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private int lastScrollY;
    /**
     * Each message compares the current scrollY with the last reading. A change stores the new
     * value and schedules another check 5 ms later; no change ends the chain. For example,
     * readings of 120, 180 and 180 stop at the third message with lastScrollY at 180.
     */
    private Handler scrollHandler = new Handler() {     //用于记录滚动停止时的位置
        @Override
        public void handleMessage(Message msg) {

            int scrollY = getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                MyScrollView.this.scrollHandler.sendMessageDelayed(MyScrollView.this.scrollHandler.obtainMessage(), 5);
            }
        }
    };

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(final OnScrollListener onScrollListener) { //监听器不会被保存
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only ACTION_UP starts a check. A new touch does not cancel a chain that is already
        // running.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //手指松开时开始检测滚动位置
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        }

        return super.onTouchEvent(ev);//这里注意不能让ScrollView消费了Touch事件，所以一定要调用super.onTouchEvent(ev)而不是返回true。
    }

    public interface OnScrollListener {
    }
}
