package com.ixtavio.mobad.api.splash;

import android.view.View;

import java.util.List;

/**
 * A view the splash ad shows (such as its countdown), with the views that take clicks.
 */
public interface ViewSource {
    View getView();

    List<View> getViews();

    void setCountdown(int second);
}
