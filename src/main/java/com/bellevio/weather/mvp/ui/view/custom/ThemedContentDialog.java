package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Like ThemedDialog with the same theme but another layout.
 */
public class ThemedContentDialog extends Dialog {

    public ThemedContentDialog(@NonNull Context context) {
        super(context, 2131886846);
        setContentView(2131493030);
    }
}
