/*
 * Pull-to-refresh header that a refresh container drives through RefreshHeader callbacks. Pulling
 * shows a rotating arrow with the pull text, pulling further switches to the release text, and
 * starting a refresh swaps the arrow for a progress bar. reset returns the header to the pulling
 * state. The views come from an inflated layout added as a child. The three status strings can be
 * replaced, and each change takes effect on the next callback that sets text.
 */
package com.bellevio.weather.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.bellevio.weather.R;

import refresh.RefreshFinishCallback;
import refresh.RefreshHeader;

public class WeatherRefreshView extends FrameLayout implements RefreshHeader {

    private ImageView arrowView;
    private TextView statusText;

    private String pullDownText = "下拉刷新";
    private String releaseText = "释放刷新";
    private String refreshingText = "正在刷新";

    private ProgressBar progressBar;

    public WeatherRefreshView(Context context) {
        this(context, null);
    }

    public WeatherRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.refresh_header, null);
        arrowView = (ImageView) view.findViewById(R.id.arrow_view);
        statusText = (TextView) view.findViewById(R.id.tv_status_text);
        progressBar = view.findViewById(R.id.mSmoothProgressBar);
        addView(view);
    }

    @Override
    public void onRefreshStart(float pullDownY, float totalHeight) {
        statusText.setText(refreshingText);
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullProgress(float viewHeight, float miniHeight, float totalHeight) {
        // Only values below 1 update the view. Example: viewHeight 0.5, totalHeight 200 and
        // miniHeight 100 give 0.5 × 200 / 100 × 180 = 180 degrees.
        if (viewHeight < 1f) {
            statusText.setText(pullDownText);
            float rotation = (viewHeight * totalHeight / miniHeight) * 180;
            arrowView.setRotation(rotation);
            // The arrow is brought back only when a refresh had hidden it, and the progress bar is
            // hidden along with it.
            if (arrowView.getVisibility() == View.GONE) {
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onRelease(RefreshFinishCallback callBack) {
        // Reports finished at once, with no release animation.
        callBack.onFinished();
    }

    @Override
    public void onOverPull(float viewHeight, float miniHeight, float totalHeight) {
        // A value below 1 shows the pull text and a value above 1 shows the release text; exactly
        // 1 keeps the current text.
        if (viewHeight < 1) {
            statusText.setText(pullDownText);
        }
        if (viewHeight > 1) {
            statusText.setText(releaseText);
        }
        float rotation = (viewHeight * totalHeight / miniHeight) * 180;
        arrowView.setRotation(rotation);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void reset() {
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        statusText.setText(pullDownText);
    }

    public void setArrowResource(@DrawableRes int resId) {
        arrowView.setImageResource(resId);
    }

    public void setPullDownStr(String pullDownStr) {
        // The setters only store the text; the label changes on the next callback that writes it.
        pullDownText = pullDownStr;
    }

    public void setReleaseRefreshStr(String releaseRefreshStr) {
        releaseText = releaseRefreshStr;
    }

    public void setRefreshingStr(String refreshingStr) {
        refreshingText = refreshingStr;
    }

    public void setTextColor(@ColorInt int color) {
        // The colour also tints the arrow image through a colour filter.
        statusText.setTextColor(color);
        arrowView.setColorFilter(color);
    }
}
