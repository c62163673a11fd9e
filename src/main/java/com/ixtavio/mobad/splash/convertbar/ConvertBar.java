/*
 * A bottom bar for splash screens, built in code: a right-aligned action label with an arrow
 * drawable, the host app's icon, and a title above a summary to the icon's right. It starts hidden
 * and is filled by setAdData or setText. It becomes visible only through show(), which either
 * slides it up from below or reveals it at once, depending on the flag given to the last filling
 * call. Detaching the bar from a window hides it again.
 */
package com.ixtavio.mobad.splash.convertbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.io.assets.AssetUtils;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.sys.display.DisplayUtils;
import com.ixtavio.cmn.an.sys.pkg.PackageUtils;
import com.ixtavio.mobad.service.MainHandler;

public class ConvertBar extends RelativeLayout {
    private final Context context;
    /**
     * Set by setAdData or setText and read by show(); it stays false until one of them runs, so
     * show() called earlier just makes the bar visible.
     */
    private boolean animateOnShow;
    private TextView textView;

    public ConvertBar(Context context) {
        this(context, null);
    }

    public ConvertBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

  public ConvertBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
        // The bar stays GONE from construction until show() reveals it.
        setVisibility(GONE);
    }

    private void initLayout() {
        int backgroundColor;
        backgroundColor = Color.parseColor("");
        setBackgroundColor(backgroundColor);
        initTextView();
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            // Hiding on detach means a reattached bar stays hidden until show() is called again.
            @Override
            public void onViewDetachedFromWindow(View view) {
                setVisibility(GONE);
            }
        });
    }
    
    
  /**
   * initLayout calls this once from the constructor, so textView is non-null for every public
   * method.
   */
  private void initTextView() {
        if (textView == null) {
            textView = new TextView(context);
        }

        int textPadding = DisplayUtils.dipToPx(getContext(), 16);
        Drawable rightDrawable = AssetUtils.getDrawable(getContext(), "opos_module_biz_ui_land_splash_bottom_bar_right_side_img.png");
        // Bounds in pixels are left 0, top 0.96dp, right half of 16dp (8dp) and bottom 13.6dp. At
        // density 2 that is 0, 2, 16 and 27 after rounding, an arrow 16 pixels wide and 25 tall.
        rightDrawable.setBounds(0, DisplayUtils.dipToPxRound(context, 0.96f), DisplayUtils.dipToPxRound(context, 16) / 2, DisplayUtils.dipToPxRound(context, 13.6f));
        int textColor = Color.parseColor("");
        textView.setPadding(textPadding, 0, textPadding, 0);
        textView.setCompoundDrawables(null, null, rightDrawable, null);
        textView.setCompoundDrawablePadding(DisplayUtils.dipToPx(context, 3));
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setMaxLines(1);
        textView.setId(0);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The icon shown is the host app's own, looked up by this context's package name; the flag
     * decides how show() reveals the bar.
     */
    public void setAdData(String btnText, String title, String summary, boolean animateOnShow) {
        this.animateOnShow = animateOnShow;
        Drawable btnBg = PackageUtils.getAppIcon(context, context.getPackageName());
        addContentViews(btnText, title, summary, btnBg);
    }

    /**
     * Views are added in dependency order: the icon comes before the title and summary placed
     * RIGHT_OF it, and the title comes before the summary placed BELOW it.
     */
    private void addContentViews(String btnText, String titleText, String summaryText, Drawable btnBg) {
        int titleColor;
        int summaryColor;
        titleColor = Color.parseColor("");
        summaryColor = Color.parseColor("");


        // 右侧的跳转文字
        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setText(btnText);
        // addView throws if the child already has a parent, so the shared label is detached first;
        // this lets it move between this layout and the full-size one from setText.
        removeView(textView);
        addView(textView, btnParams);

        // 应用的icon
        ImageView iconImg = new ImageView(context);
        // Ids 1 and 2 give the icon and the title something for the RIGHT_OF and BELOW rules to
        // point at; the summary needs no id.
        iconImg.setId(1);
        iconImg.setScaleType(ImageView.ScaleType.FIT_XY);
        iconImg.setImageDrawable(btnBg);
        int size = DisplayUtils.dipToPx(context, 50);
        LayoutParams imgParams = new LayoutParams(size, size);
        imgParams.leftMargin = DisplayUtils.dipToPx(context, 39);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconImg, imgParams);

        // 应用标题
        final TextView titleTv = new TextView(context);
        titleTv.setId(2);
        titleTv.setTextColor(titleColor);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setMaxEms(15);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setSingleLine();
        titleTv.setText(titleText);
        LayoutParams tParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dipToPx(context, 14));
        tParams.leftMargin = DisplayUtils.dipToPx(context, 6);
        // The text column stacks a 17dp top margin, a 14dp title, a 5dp gap and a 12dp summary,
        // ending 48dp below the bar's top.
        tParams.topMargin = DisplayUtils.dipToPx(context, 17);
        tParams.addRule(RelativeLayout.RIGHT_OF, iconImg.getId());
        addView(titleTv, tParams);

        // 应用的概述信息
        TextView summaryTv = new TextView(context);
        summaryTv.setTextColor(summaryColor);
        summaryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        summaryTv.setGravity(Gravity.CENTER);
        summaryTv.setMaxEms(15);
        summaryTv.setEllipsize(TextUtils.TruncateAt.END);
        summaryTv.setSingleLine();
        summaryTv.setText(summaryText);
        LayoutParams sParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dipToPx(context, 12));
        sParams.leftMargin = DisplayUtils.dipToPx(context, 6);
        sParams.topMargin = DisplayUtils.dipToPx(context, 5);
        sParams.addRule(RelativeLayout.RIGHT_OF, iconImg.getId());
        sParams.addRule(RelativeLayout.BELOW, titleTv.getId());
        addView(summaryTv, sParams);
    }


    
   
    /**
     * The label is re-added filling the whole bar. Null or empty text becomes an empty string
     * aligned to the end, while other text starts at the left.
     */
    public void setText(String text, boolean animateOnShow) {
        if (TextUtils.isEmpty(text)) {
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            text = "";
        } else {
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
            textView.setText(text);
            this.animateOnShow = animateOnShow;
            removeView(textView);
            addView(textView, new LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
    }
    
    
   private void startSlideAnimation() {
        // Y moves from one full view height (1, relative to self) to 0, so the bar slides up into
        // place from just below itself over 600ms.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogTool.debug("InterSplash$ConvertBar", "ctrlAnimation start");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogTool.debug("InterSplash$ConvertBar", "ctrlAnimation end");
                // Dropping the listener and the finished animation leaves nothing attached to the
                // view once the slide is done.
                animation.setAnimationListener(null);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // After a 200ms delay on the main handler, the bar is made visible right before the slide
        // starts, so it does not appear at its final spot first; any earlier animation is cleared
        // first.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                clearAnimation();
                startAnimation(animation);
            }
        }, 200);
    }

    public void show() {
        if (animateOnShow) {
            startSlideAnimation();
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
