/*
 * Base activity that inflates a shared frame layout, places the subclass's getLayoutId() layout
 * inside its content container, and wires the title bar's back button to onBackPressed. Subclasses
 * may return a title from getTitleText(). The title setters and the loading, error and content
 * methods forward to views found in onCreate, so they work only after super.onCreate has run.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.title.CommonTitleView;

/**
 * An activity with the common title bar over the content of getLayoutId(), and the loading and
 * error views its pages switch to.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    private CommonTitleView titleView;
    private FrameLayout contentLayout;
    private View loadingView;
    private View errorView;

    protected abstract int getLayoutId();

    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_title_activity);
        titleView = findViewById(R.id.title);
        contentLayout = findViewById(R.id.fl_content);
        loadingView = findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.tv_error);
        // The subclass layout is inflated with attachToRoot set to true, so it is added straight
        // into fl_content after the frame is in place.
        LayoutInflater.from(this).inflate(getLayoutId(), contentLayout, true);
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getTitleText();
        // A null result from getTitleText() leaves the title untouched.
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The null check lets setTitle run before onCreate has found the bar, in which case only
        // the activity title is set.
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }

    public void setTitleStyle(int style) {
        titleView.setStyle(style);
    }

    public void setTitleBackgroundColor(int color) {
        titleView.setBackgroundColor(color);
    }

    public void setTitleIcon(int resId) {
        titleView.setTitleIcon(resId);
    }

    public void setTitleIconVisibility(int visibility) {
        titleView.setTitleIconVisibility(visibility);
    }

    public void setRightTitleView(View view) {
        titleView.setRightView(view);
    }

    public void setRightIcon(int resId) {
        titleView.setRightIcon(resId);
    }

    public void setRightViewClickListener(CommonTitleView.ShareClickListener listener) {
        titleView.setRightClickListener(listener);
    }

    public void hideLoading() {
        // Only the loading view is hidden here; the content and error views keep whatever state
        // they had.
        loadingView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        // The loading view is left as it is, whereas showContentView hides both the loading and
        // the error views.
        contentLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showContentView() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }
}
