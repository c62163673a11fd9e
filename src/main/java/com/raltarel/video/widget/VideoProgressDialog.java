/*
 * Shows a small centered overlay dialog with an icon, a text line and a thin progress bar, used to
 * report brightness, volume and seek position. setBright, setVolume and the four-argument
 * setProgress each show the dialog if it is hidden, clamp or format their value, then update the
 * three views through the single-view setters. Its window lets touches pass through to whatever
 * lies behind it, so the gesture driving these updates can keep going while it is visible.
 */
package com.raltarel.video.widget;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;

public class VideoProgressDialog extends Dialog {
    ProgressBar progressBar; // 进度Bar
    TextView progressText; // 进度文字
    ImageView topImage;

    public VideoProgressDialog(@NonNull Context context) {
        // Delegates the layout to the themed constructor, then fills in placeholder icon, text and
        // progress; only this constructor applies those defaults.
        this(context, R.style.araapp_video_style_dialog_progress);
        initDefaults();
    }

    public VideoProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        RelativeLayout rlview = new RelativeLayout(context);
        rlview.setPadding(BLDensity.dp2px(15), BLDensity.dp2px(15), BLDensity.dp2px(15), BLDensity.dp2px(15));
        rlview.setBackgroundResource(R.drawable.araapp_feed_video_dialog_progress_bg);
        rlview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topImage = new ImageView(context);
        // The id is needed because the text is positioned BELOW the image in the RelativeLayout,
        // and the progress bar in turn refers to the text's id.
        topImage.setId(R.id.feed_item_image1);
        topImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams imagelp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imagelp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topImage.setLayoutParams(imagelp);
        rlview.addView(topImage);

        progressText = new TextView(context);
        progressText.setId(R.id.feed_item_title);
        progressText.setTextColor(context.getResources().getColor(R.color.araapp_feed_white));
        // The dimension is already in pixels, so the PX unit keeps it from being scaled a second
        // time.
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.araapp_feed_video_dialog_text));
        RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textlp.addRule(RelativeLayout.BELOW, topImage.getId());
        textlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textlp.setMargins(0, BLDensity.dp2px(12), 0, 0);
        rlview.addView(progressText, textlp);

        // The horizontal style attribute gives a determinate bar with the default 0 to 100 range
        // instead of a spinner; it is sized to 100 by 3 dp.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.araapp_feed_video_dialog_progress));
        RelativeLayout.LayoutParams proLayoutParams = new RelativeLayout.LayoutParams(BLDensity.dp2px(100), BLDensity.dp2px(3));
        proLayoutParams.addRule(RelativeLayout.BELOW, progressText.getId());
        proLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        proLayoutParams.setMargins(0, BLDensity.dp2px(7), 0, 0);
        rlview.addView(progressBar, proLayoutParams);

        this.setContentView(rlview);

        Window dialogWindow = this.getWindow();
        // NOT_TOUCH_MODAL together with NOT_TOUCHABLE makes the window ignore every touch, so
        // touches reach the window behind the dialog.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        dialogWindow.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void initDefaults() {
        topImage.setImageResource(R.drawable.araapp_feed_video_volume);
        progressText.setText("100%");
        progressBar.setProgress(10);
    }

    /**
     * Builds the dialog with the one-argument constructor, applies the same window flags and
     * layout again, and shows it at once.
     */
    public static VideoProgressDialog createDialog(Context context) {
        Log.e("sai", "createDialog");
        VideoProgressDialog videoVolume = new VideoProgressDialog(context);
        Window dialogWindow = videoVolume.getWindow();
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        dialogWindow.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        videoVolume.show();
        return videoVolume;
    }

    public void setBright(int persent) {
        if (!isShowing()) this.show();
        // Clamped to 0 to 100 before display, e.g. 130 becomes 100 and shows 100% with a full bar.
        if (persent > 100) persent = 100;
        else if (persent < 0) persent = 0;
        setText(persent + "%");
        setTopImage(R.drawable.araapp_feed_video_bright);
        setProgress(persent);
    }

    public void setProgress(float deltaX, String time, String totalTime, int pro) {
        if (!isShowing()) this.show();
        // The current time is wrapped in a font tag that setText renders in red through
        // Html.fromHtml. The icon points forward when deltaX is positive and backward otherwise,
        // including at zero.
        setText("<font color='#f94f4f'>" + time + "</font> / " + totalTime);
        setProgress(pro);
        setTopImage(deltaX > 0 ? R.drawable.araapp_feed_video_forward : R.drawable.araapp_feed_video_backward);
    }

    public void setProgress(int pro) {
        if (progressBar != null) progressBar.setProgress(pro);
    }

    public void setText(String text) {
        // All text is parsed with Html.fromHtml, so plain percentages display unchanged while
        // markup such as the seek time's font tag is rendered.
        if (progressText != null) progressText.setText(Html.fromHtml(text));
    }

    public void setTopImage(int image) {
        if (topImage != null) topImage.setImageResource(image);
    }

    public void setVolume(int persent) {
        if (!isShowing()) this.show();
        // The icon is chosen before clamping, so any value at or below zero shows the mute icon;
        // e.g. -5 gives the mute icon, 0% and an empty bar.
        setTopImage(persent <= 0 ? R.drawable.araapp_feed_video_volume_mute : R.drawable.araapp_feed_video_volume);
        if (persent > 100) persent = 100;
        else if (persent < 0) persent = 0;
        setText(persent + "%");
        setProgress(persent);
    }
}
