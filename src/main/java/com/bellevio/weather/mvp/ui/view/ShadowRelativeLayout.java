/*
 * Paints a blurred, rounded rectangle behind a RelativeLayout's background and children so it
 * works as a drop shadow. The constructor reads colour, blur radius, corner radius and x/y offsets
 * from the ShadowRelativeLayout styleable, falling back to the field values, and sets up the blur
 * paint once. Each draw first wraps the background in an InsetDrawable sized by the padding. It
 * then draws the shadow over the padded area shifted by the offsets, and finally lets
 * RelativeLayout draw on top. The padding is therefore the room the blur spreads into.
 */
package com.bellevio.weather.mvp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevio.weather.R;

public class ShadowRelativeLayout extends RelativeLayout {
    private int shadowColor = Color.argb(90, 0, 0, 0);
    private float shadowRadius = 30;
    private float cornerRadius = 0;
    private float shadowDx = 0, shadowDy = 0;


    private Paint shadowPaint;

    public ShadowRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        readAttributes(context, attrs);
        setupShadowPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout);
        if(typedArray!=null){
            // Styleable indexes are used directly: 1 is the colour, 4 the corner radius, 0 the
            // blur radius, and 2 and 3 the x and y offsets. Each attribute left unset keeps the
            // field's default.
            shadowColor=typedArray.getColor(1, shadowColor);
            cornerRadius=typedArray.getDimension(4, cornerRadius);
            shadowRadius=typedArray.getDimension(0, shadowRadius);
            shadowDx=typedArray.getDimension(2, shadowDx);
            shadowDy=typedArray.getDimension(3, shadowDy);
            // The TypedArray is recycled once every value has been read, so it can be reused.
            typedArray.recycle();
        }
    }

    private boolean insetBackground(){
        Drawable drawable=getBackground();
        // An existing InsetDrawable is left alone, so the wrap happens once even though draw calls
        // this on every frame. Without the check, each frame would nest another inset.
        if(drawable==null || drawable instanceof InsetDrawable){
            return false;
        }
        InsetDrawable insetDrawable=new InsetDrawable(drawable, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        setBackground(insetDrawable);
        return true;
    }

    private void setupShadowPaint(){
        // BlurMaskFilter has no effect under hardware acceleration, so the view is drawn in a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
    }

    private RectF getRectF(){
        // Example: width 300, padding 20 on each side and shadowDx 4 give left 24 and right 284,
        // which is the padded area moved 4px right.
        final float left = getPaddingLeft()+shadowDx;
        final float top = getPaddingTop()+shadowDy;
        final float right = getWidth() - getPaddingRight()+shadowDx;
        final float bottom = getHeight() - getPaddingBottom()+shadowDy;
        return new RectF(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        insetBackground();
        RectF rectF = getRectF();
        // The shadow is drawn first so that super.draw paints the background and children over it.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);
        super.draw(canvas);
    }

    @Override
    public boolean isOpaque() {
        // Reported as non-opaque because the blur spreads into transparent padding, so whatever is
        // behind the view must still be drawn.
        return false;
    }

}
