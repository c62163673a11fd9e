package com.raltarel.core.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A square action-bar button that shows an icon glyph as text, or a drawable in its place.
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * The glyph size in dp.
     */
    public void setIconSize(int dp) {
        // In dp rather than sp, so the glyph ignores the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public void setImageResource(int resId) {
        // A resource id of 0 clears the drawable instead of looking up a resource.
        setImageDrawable(resId != 0 ? getResources().getDrawable(resId) : null);
    }

    /**
     * The drawable replaces the glyph; null brings back an empty button.
     */
    public void setImageDrawable(Drawable drawable) {
        setText("");
        // Set as the left compound drawable at its own size; with the text empty, gravity centers
        // it.
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
