/*
 * Inflates the title bar's layout into this RelativeLayout, keeps its arrow, title, icon, right
 * container and divider, and starts in the dark style. Callers then set the title, icon, right
 * view and listeners. Each setter works on the views found in the constructor, so the layout must
 * hold all of those ids.
 */
package com.bellevio.weather.mvp.ui.view.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevio.weather.R;

/**
 * The title bar of the title activities: a back arrow, the title with an optional icon and a
 * container for a view on the right.
 */
public class CommonTitleView extends RelativeLayout {

    public static final int STYLE_LIGHT = 101;
    public static final int STYLE_DARK = 102;

    private ImageView leftArrow;
    private TextView titleText;
    private ImageView titleIcon;
    private LinearLayout rightContainer;
    private View divide;

    public interface ShareClickListener {
        void onClick(View v);
    }

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views to this bar before findViewById runs, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.common_title_view_layout, this, true);
        leftArrow = findViewById(R.id.common_title_view_layout_left_arrow);
        titleText = findViewById(R.id.common_title_view_layout_title);
        titleIcon = findViewById(R.id.common_title_view_layout_title_right);
        rightContainer = findViewById(R.id.common_title_view_layout_right_container);
        divide = findViewById(R.id.common_title_view_layout_divide);
        setStyle(STYLE_DARK);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        // The listener goes on the arrow's container, not the arrow itself, so the whole left area
        // takes the tap.
        findViewById(R.id.common_title_view_layout_left_container).setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    public void setTitleIcon(int resId) {
        titleIcon.setImageResource(resId);
        // Setting an icon also shows it; setTitleIconVisibility can hide it again.
        titleIcon.setVisibility(View.VISIBLE);
    }

    public void setTitleIconVisibility(int visibility) {
        titleIcon.setVisibility(visibility);
    }

    /**
     * 101: white title and arrow over the page's own background; 102: dark title and arrow on white.
     */
    public void setStyle(int style) {
        // Any value other than STYLE_LIGHT, not just STYLE_DARK, gives the dark look.
        int color = style == STYLE_LIGHT ? Color.WHITE : Color.parseColor("#FF333333");
        titleText.setTextColor(color);
        leftArrow.setColorFilter(color);
        setBackgroundColor(style == STYLE_LIGHT ? Color.TRANSPARENT : Color.WHITE);
        divide.setVisibility(style == STYLE_LIGHT ? View.GONE : View.VISIBLE);
    }

    public void setRightView(View view) {
        // The container holds at most one view: a new one replaces the old.
        rightContainer.removeAllViews();
        rightContainer.addView(view);
    }

    public void setRightIcon(int resId) {
        // The plain ImageView has no click handler of its own, so taps on it reach the container's
        // listener.
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(resId);
        setRightView(icon);
    }

    public void setRightClickListener(final ShareClickListener listener) {
        // A null listener clears the container's click handler; otherwise the clicked view is
        // passed through to the listener.
        rightContainer.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
