/*
 * Builds a black-backed frame whose content is a vertically centered column: a fixed tip label, an
 * initially empty info label and a fixed-size play button. The view tree is built once from the
 * constructor. No text is set on the info label and no listener on the button here, so callers
 * fill in and wire up those two widgets through the getters.
 */
package com.raltarel.video.impl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.player.R;

public class VideoControlNetworkView extends FrameLayout {

    private TextView   videoInfo;
    private TextView   playBtn;

    public VideoControlNetworkView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setBackgroundColor(0xff000000);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // CENTER_VERTICAL keeps the column in the vertical middle of the frame at any frame
        // height, since the column only wraps its three children.
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(content, lp);

        TextView videoTip = new TextView(context);
        videoTip.setTextColor(0xffc9c9c9);
        videoTip.setGravity(Gravity.CENTER_HORIZONTAL);
        videoTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        videoTip.setText(R.string.appara_video_wifi_tip);
        LinearLayout.LayoutParams lpTip = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        content.addView(videoTip, lpTip);

        videoInfo = new TextView(context);
        videoInfo.setTextColor(0xffc9c9c9);
        videoInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        videoInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams lpSize = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpSize.topMargin = BLDensity.dp2px(12);
        content.addView(videoInfo, lpSize);

        playBtn = new TextView(context);
        playBtn.setTextColor(0xffffffff);
        playBtn.setBackgroundResource(R.drawable.araapp_video_retry_bg);
        playBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        playBtn.setText(R.string.appara_video_wifi_play);
        playBtn.setGravity(Gravity.CENTER);
        // The button gets a fixed 80 by 28 box instead of wrapping its text, and Gravity.CENTER
        // centers the label inside that box. The layout gravity set next centers the box itself
        // within the full-width column.
        LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(BLDensity.dp2px(80), BLDensity.dp2px(28));
        lpBtn.topMargin = BLDensity.dp2px(22);
        lpBtn.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(playBtn, lpBtn);
    }

    public TextView getPlayBtn() {
        return this.playBtn;
    }

    public TextView getVideoInfo() {
        return this.videoInfo;
    }
}
