/*
 * TextView that, once just before its first draw, left-aligns text that wraps to several lines and
 * centers single-line text. Every constructor installs the same one-shot pre-draw listener.
 */
package com.kq.atad.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

public class MkAdTextView extends AppCompatTextView {

    public MkAdTextView(Context context) {
        super(context);
        adjustGravity();
    }

    public MkAdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustGravity();
    }

    public MkAdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustGravity();
    }

    private void adjustGravity() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself so the check runs only once; later text changes do not recompute
                // the gravity.
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (getLineCount() > 1) {
                    setGravity(Gravity.LEFT);
                } else {
                    setGravity(Gravity.CENTER_HORIZONTAL);
                }
                // Returning false cancels this draw pass, so the first frame shown already uses
                // the new gravity.
                return false;
            }
        });
    }
}
