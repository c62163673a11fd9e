package com.kq.atad.scene;

import android.app.Activity;

/**
 * A template's host screen.
 */
public interface MkAdScene {
    Activity getActivity();

    void finish();
}
