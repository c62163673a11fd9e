/*
 * Builds a horizontal title bar with a back button, a title that takes all leftover width, and a
 * group holding a battery image followed by a time text. A list-mode flag, true by default, is
 * stored by setListMode and read by setPortrait. The back button's visibility therefore depends on
 * both the last mode set and the current orientation. Calling setListMode after setPortrait
 * overwrites the orientation-based choice for the back button. setBatteryLevel maps a level from 0
 * to 100 onto six battery images.
 */
package com.raltarel.video.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLLayout;
import com.raltarel.feed.R;

public class VideoControlTopView extends LinearLayout {
    private ImageView backBtn;

    private TextView titleView;

    private TextView timeView;

    private ImageView batteryView;
    /**
     * Read by setPortrait to choose between GONE and INVISIBLE for the back button in portrait.
     */
    private boolean listMode = true;

    public VideoControlTopView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        backBtn = new ImageView(context);
        // 3 dp of padding on each side of the 26 dp square leaves about 20 dp for the icon, which
        // CENTER_INSIDE scales down to fit.
        int size = BLDensity.dp2px(3);
        backBtn.setPadding(size, size, size, size);
        backBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backBtn.setImageResource(R.drawable.araapp_jz_click_back_selector);
        int _26dp = BLDensity.dp2px(26);
        addView(backBtn, BLLayout.createLinearLayoutParams(_26dp, _26dp));

        titleView = new TextView(context);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setMaxLines(2);
        titleView.setTextColor(0xffffffff);
        int dp12 = BLDensity.dp2px(12);
        LinearLayout.LayoutParams titlelp = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        BLLayout.setLayoutMargin(titlelp, dp12, 0, dp12, 0);
        // Weight 1 lets the title absorb all width left after the back button and battery group,
        // so a long title wraps to two lines and then ends in an ellipsis instead of pushing the
        // battery group off the bar.
        titlelp.weight = 1;
        addView(titleView, titlelp);

        LinearLayout batteryLayout = new LinearLayout(context);
        batteryLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams batterylp = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int dp14 = BLDensity.dp2px(14);
        BLLayout.setLayoutMargin(batterylp, dp14, 0, dp14, 0);
        addView(batteryLayout, batterylp);

        batteryView = new ImageView(context);
        // Shows the lowest-level image until setBatteryLevel is first called.
        batteryView.setBackgroundResource(R.drawable.araapp_jz_battery_level_10);
        LinearLayout.LayoutParams batteryViewlp = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        batteryLayout.addView(batteryView, batteryViewlp);

        timeView = new TextView(context);
        timeView.setEllipsize(TextUtils.TruncateAt.END);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setMaxLines(1);
        timeView.setTextColor(0xffffffff);
        LinearLayout.LayoutParams timelp = BLLayout.createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        batteryLayout.addView(timeView, timelp);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 根据电量显示对应的电池图片
     *
     * @param level
     */
    public void setBatteryLevel(int level) {
        // Bands are half-open, e.g. 39 shows the 30 image and 40 shows the 50 image. Any negative
        // value falls in the first band, while anything above 100 matches no branch and leaves the
        // current image in place.
        if (level < 15) {
            batteryView.setBackgroundResource(R.drawable.araapp_jz_battery_level_10);
        } else if (level >= 15 && level < 40) {
            batteryView.setBackgroundResource(R.drawable.araapp_jz_battery_level_30);
        } else if (level >= 40 && level < 60) {
            batteryView.setBackgroundResource(R.drawable.araapp_jz_battery_level_50);
        } else if (level >= 60 && level < 80) {
            batteryView.setBackgroundResource(R.drawable.araapp_jz_battery_level_70);
        } else if (level >= 80 && level < 95) {
            batteryView.setBackgroundResource(R.drawable.araapp_jz_battery_level_90);
        } else if (level >= 95 && level <= 100) {
            batteryView.setBackgroundResource(R.drawable.araapp_jz_battery_level_100);
        }
    }

    public void setListMode(boolean listMode1) {
        this.listMode = listMode1;
        // GONE drops the button's 26 dp slot so the title moves left; INVISIBLE keeps the slot as
        // empty space.
        backBtn.setVisibility(listMode1 ? GONE : INVISIBLE);
    }

    public void setPortrait(boolean portrait) {
        // In landscape the back button is shown in both modes. In portrait, list mode removes it
        // entirely, while the other mode only hides it so the title stays in place. The battery
        // image is hidden in portrait either way.
        if (listMode) {
            backBtn.setVisibility(portrait ? View.GONE : View.VISIBLE);
        } else {
            backBtn.setVisibility(portrait ? View.INVISIBLE : View.VISIBLE);
        }
        batteryView.setVisibility(portrait ? View.GONE : View.VISIBLE);
    }

    public void setText(CharSequence text) {
        this.titleView.setText(text);
    }
}
