/*
 * Shows a small centered dialog that ignores touches, stacking an icon, a text line and a thin
 * horizontal progress bar. The two-argument constructor builds the views and window settings; the
 * one-argument constructor adds the theme and a default volume look. setVolume, setBright and the
 * four-argument setProgress each show the dialog if it is hidden. They then update the three views
 * through setText, setTopImage and setProgress(int).
 */
package com.raltarel.video.impl;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.player.R;

/**
 * 音量、亮度及拖动进度提示对话框
 */
public class VideoProgressDialog extends Dialog {

    ImageView   topImage;
    TextView    messageView;
    ProgressBar progressBar;

    public VideoProgressDialog(Context cxt) {
        this(cxt, R.style.araapp_video_style_dialog_progress);
        initDefaultState();
    }

    public VideoProgressDialog(Context cxt, int theme) {
        super(cxt, theme);
        RelativeLayout layout = new RelativeLayout(cxt);
        // 设置内边距
        int p = BLDensity.dp2px(15);
        layout.setPadding(p, p, p, p);
        // 设置背景
        layout.setBackgroundResource(R.drawable.araapp_video_dialog_progress_bg);
        // 设置布局
        layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 定义提示图标
        this.topImage = new ImageView(cxt);
        // The ids let the RelativeLayout BELOW rules stack the text under the icon and the bar
        // under the text.
        this.topImage.setId(R.id.volume_image_tip);
        this.topImage.setScaleType(ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams lImageTip = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lImageTip.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lImageTip.topMargin = BLDensity.dp2px(17);
        this.topImage.setLayoutParams(lImageTip);
        layout.addView(this.topImage);
        // 定义文本提示
        this.messageView = new TextView(cxt);
        this.messageView.setId(R.id.tv_volume);
        this.messageView.setTextColor(0xffffffff);
        int textSize = cxt.getResources().getDimensionPixelSize(R.dimen.araapp_video_dialog_text);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtParams.addRule(RelativeLayout.BELOW, this.topImage.getId());
        txtParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtParams.setMargins(0, BLDensity.dp2px(12), 0, 0);
        layout.addView(this.messageView, txtParams);
        // 定义进度条
        this.progressBar = new ProgressBar(cxt, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar.setProgressDrawable(cxt.getResources().getDrawable(R.drawable.araapp_video_dialog_progress));
        RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(BLDensity.dp2px(100), BLDensity.dp2px(3));
        progressParam.addRule(RelativeLayout.BELOW, this.messageView.getId());
        progressParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressParam.setMargins(BLDensity.dp2px(24), BLDensity.dp2px(7), BLDensity.dp2px(24), 0);
        layout.addView(this.progressBar, progressParam);
        // 定义layout为View视图
        setContentView(layout);
        // 定义对话框样式
        Window window = getWindow();
        // FLAG_NOT_TOUCHABLE stops this window from receiving touch events, and
        // FLAG_NOT_TOUCH_MODAL lets outside touches go to windows behind. The gesture driving the
        // dialog therefore keeps reaching the underlying window while it shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }

    /**
     * 初始化状态
     */
    private void initDefaultState() {
        topImage.setImageResource(R.drawable.araapp_video_volume);
        messageView.setText("100%");
        progressBar.setProgress(10);
    }

    /**
     * Builds a dialog with the default volume look, applies the same window flags, size and
     * centered gravity as the constructor, and shows it before returning.
     */
    public static VideoProgressDialog createDialog(Context cxt) {
        VideoProgressDialog dialog = new VideoProgressDialog(cxt);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attr);
        dialog.show();
        return dialog;
    }

    public void setBright(int brightness) {
        if (!this.isShowing())
            this.show();
        // Clamped before display, so 130 shows "100%" with a full bar and -5 shows "0%".
        if (brightness > 100)
            brightness = 100;
        else if (brightness < 0)
            brightness = 0;

        this.setText(brightness + "%");
        this.setTopImage(R.drawable.araapp_video_bright);
        this.setProgress(brightness);
    }

    /**
     * 拖动进度条提示
     */
    public void setProgress(float deltaX, String seekTime, String duration, int seekBarProgress) {
        if (!this.isShowing())
            this.show();
        
        // The seek time is wrapped in a font color tag that setText renders through Html.fromHtml,
        // so only that part is colored.
        this.setText("<font color='#0285f0'>" + seekTime + "</font> / " + duration);
        this.setProgress(seekBarProgress);
        // Positive deltaX picks the forward icon; zero or negative picks the backward icon.
        this.setTopImage(deltaX > 0 ? R.drawable.araapp_video_forward : R.drawable.araapp_video_backward);
    }

    /**
     * 设置进度
     * 
     * @param progress:进度值，最大为100
     */
    public void setProgress(int progress) {
        // The bar keeps ProgressBar's default maximum of 100, matching the range setVolume and
        // setBright clamp to.
        if (this.progressBar != null)
            this.progressBar.setProgress(progress);
    }

    /**
     * 设置文字
     * 
     * @param string：提示文本
     */
    public void setText(String string) {
        // Every string is parsed as HTML, so plain percentages show as-is while the seek
        // overload's font tag becomes styling.
        if (this.messageView != null)
        	messageView.setText(Html.fromHtml(string));
    }

    /**
     * 设置提示图片
     * 
     * @param resid：图片的资源文件
     */
    public void setTopImage(int resid) {
        if (topImage != null)
            topImage.setImageResource(resid);
    }

    public void setVolume(int progress) {
        if (!this.isShowing())
            this.show();
        // The icon is chosen from the raw value, so anything at or below zero shows mute. For
        // example, 120 gives the normal icon, "100%" and a full bar.
        this.setTopImage(progress <= 0 ? R.drawable.araapp_video_volume_mute : R.drawable.araapp_video_volume);
        if (progress > 100)
            progress = 100;
        else if (progress < 0)
            progress = 0;
        this.setText(progress + "%");
        this.setProgress(progress);
    }
}
