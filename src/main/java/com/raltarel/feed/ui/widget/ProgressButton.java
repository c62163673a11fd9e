/*
 * A text button that paints progress behind its text using three rounded GradientDrawables: a blue
 * outline for idle, a translucent grey track and a solid blue fill. setProgress switches the
 * background to the track and invalidates; onDraw then draws the fill across progress /
 * maxProgress of the width before the text, and at maxProgress the fill becomes the whole
 * background. initState returns to the outline with progress 0.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProgressButton extends TextView{

    private float cornerRadius;//边框圆角半径
    private GradientDrawable progressDrawable;//控件进度前景
    private GradientDrawable progressBgDrawable;//控件进度背景
    private GradientDrawable normalDrawable;//控件默认背景
    /**
     * onDraw paints no fill at minProgress (0) or above maxProgress.
     */
    private int progress;//控件进度值
    private int maxProgress = 100;//最大进度
    private int minProgress = 0;//最小进度


    public ProgressButton(Context context) {
        super(context);
        initDrawables(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawables(context, attrs);
    }

    /**
     * 初始化按钮在不同状态下的背景
     * @param context
     * @param attrs
     */
    private void initDrawables(Context context, AttributeSet attrs) {
        // cornerRadius is set before the getters because each of them reads it; the
        // setCornerRadius calls after them repeat the same value.
        cornerRadius = 10;
        progressDrawable = getProgressDrawable();
        progressBgDrawable = getProgressDrawableBg();
        normalDrawable = getNormalDrawable();
        progressDrawable.setCornerRadius(cornerRadius);
        progressBgDrawable.setCornerRadius(cornerRadius);
        normalDrawable.setCornerRadius(cornerRadius);
        setBackgroundCompat(normalDrawable);
    }

    /**
     * 恢复button的paddings值，背景切换的时候会把原来的padings
     * @param drawable
     */
    private void setBackgroundCompat(Drawable drawable){
        // Setting a background can replace the view's padding with the drawable's, so the four
        // values are saved first and put back.
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int r = getPaddingRight();
        int b = getPaddingBottom();
        setBackgroundDrawable(drawable);
        setPadding(l, t, r, b);
    }

    /**
     * 初始化控件默认状态的背景
     * @return
     */
    protected GradientDrawable getNormalDrawable(){

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(cornerRadius);
        // A 2 px opaque blue outline with no fill.
        normalDrawable.setStroke(2, Color.argb(255, 2, 133, 240));
        return  normalDrawable;
    }

    /**
     * 获取当前控件的进度
     * @return
     */
    public int getProgress(){
        return progress;
    }

    /**
     * 获取进度的背景
     * @return
     */
    protected GradientDrawable getProgressDrawable() {
        // prgress big btn
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(Color.argb(255, 2, 133, 240));
        return gradientDrawable;
    }

    /**
     * 获取进度条背景
     * @return
     */
    protected GradientDrawable getProgressDrawableBg(){
       // bg of progress big btn
        GradientDrawable bgGradientDrawable = new GradientDrawable();
        bgGradientDrawable.setCornerRadius(cornerRadius);
        // Alpha 100 of 255 leaves the grey track partly transparent.
        bgGradientDrawable.setColor(Color.argb(100, 160, 160, 160));
        return bgGradientDrawable;
    }


    public void initState(){
        setBackgroundCompat(normalDrawable);
        progress = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill width is the progress share of the measured width: 40 of 100 on a 300 px button
        // gives 120 px.
        if(progress > minProgress && progress <= maxProgress){
            float percent =  (float) getProgress() / (float) maxProgress;
            float movePercent = percent * (float) getMeasuredWidth();
            progressDrawable.setBounds(0, 0, (int) movePercent, getMeasuredHeight());
            progressDrawable.draw(canvas);
            // At the maximum the fill also becomes the background, covering the full width.
            if(progress == maxProgress){
                setBackgroundCompat(progressDrawable);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 设置边框的圆角度数
     * @param radius
     */
    public void setCornerRadius(float radius){
        cornerRadius = radius;
        progressDrawable.setCornerRadius(cornerRadius);
        progressBgDrawable.setCornerRadius(cornerRadius);
        normalDrawable.setCornerRadius(cornerRadius);
    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(int progress) {
        // Values up to 5 are raised to 5 so some fill is visible; there is no upper clamp, and a
        // value above maxProgress draws no fill in onDraw.
        this.progress = progress;
        if(this.progress <= 5){
            this.progress = 5;
        }
        setBackgroundCompat(progressBgDrawable);
        invalidate();
        if(this.progress == maxProgress){
            setBackgroundCompat(progressDrawable);
        }
    }

    /**
     * Shows the empty track without changing progress.
     */
    public void setProgressState(){
        setBackgroundCompat(progressBgDrawable);
    }
}
