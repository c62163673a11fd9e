/*
 * Builds a full-size black overlay whose vertically centered column holds a fixed tip line, a
 * video info line and an 80 by 28 dp play button, all created in code by the constructor. Only the
 * info line and the button are kept in fields and returned by getters, so callers supply the info
 * text and attach the button's click handling.
 */
package com.raltarel.video.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class VideoControlNetworkView extends FrameLayout {
    /**
     * Starts with no text; its content comes only from callers through getVideoInfo.
     */
    private TextView videoInfo;

    private TextView playBtn;

    public VideoControlNetworkView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        // Opaque black, so the overlay covers whatever is drawn beneath it in the same parent.
        setBackgroundColor(0xFF000000);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        LayoutParams contentlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The column spans the full width but only its content height, and this gravity centers it
        // vertically inside the frame.
        contentlp.gravity = Gravity.CENTER_VERTICAL;
        addView(content, contentlp);

        TextView tips = new TextView(context);
        tips.setTextColor(0xFFC9C9C9);
        tips.setGravity(Gravity.CENTER_HORIZONTAL);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tips.setText(R.string.appara_video_wifi_tip);
        LinearLayout.LayoutParams tipslp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        content.addView(tips, tipslp);

        videoInfo = new TextView(context);
        videoInfo.setTextColor(0xFFC9C9C9);
        videoInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        videoInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams videoInfolp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoInfolp.topMargin = BLDensity.dp2px(12);
        content.addView(videoInfo, videoInfolp);

        playBtn = new TextView(context);
        playBtn.setTextColor(0xFFFFFFFF);
        playBtn.setBackgroundResource(R.drawable.araapp_video_retry_bg);
        playBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        playBtn.setText(R.string.appara_video_wifi_play);
        playBtn.setGravity(Gravity.CENTER);
        // Fixed dp sizes converted to pixels keep the button the same physical size on every
        // screen density; horizontal gravity centers it because it is narrower than the column.
        LinearLayout.LayoutParams playBtnlp = new LinearLayout.LayoutParams(BLDensity.dp2px(80), BLDensity.dp2px(28));
        playBtnlp.topMargin = BLDensity.dp2px(22);
        playBtnlp.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(playBtn, playBtnlp);
    }

    public TextView getPlayBtn() {
        return playBtn;
    }

    public TextView getVideoInfo() {
        return videoInfo;
    }
}
