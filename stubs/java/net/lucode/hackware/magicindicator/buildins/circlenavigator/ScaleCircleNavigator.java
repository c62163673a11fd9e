// Stand-in for MagicIndicator's ScaleCircleNavigator (not served by Maven Central): a row of dots,
// the selected one drawn larger in its own colour; a tap on a dot reports its index.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private int circleCount;
    private int normalCircleColor;
    private int selectedCircleColor;
    private int selected;
    private OnCircleClickListener circleClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ScaleCircleNavigator(Context context) {
        super(context);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    private float centerX(int i) {
        return getWidth() / 2f + (i - (circleCount - 1) / 2f) * radius * 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), getHeight() / 2f, i == selected ? radius * 1.5f : radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null) {
            for (int i = 0; i < circleCount; i++) {
                if (Math.abs(event.getX() - centerX(i)) <= radius * 2) {
                    circleClickListener.onClick(i);
                }
            }
        }
        return true;
    }

    /**
     * This is empty here, so the dots don't grow or shrink during a drag and change only when a
     * page is selected. The library's ScaleCircleNavigator scales them with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
