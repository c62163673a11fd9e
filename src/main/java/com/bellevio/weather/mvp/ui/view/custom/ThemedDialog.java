package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Dialog whose layout is fixed when it is created; it has no text to set.
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(@NonNull Context context) {
        super(context, 2131886846);
        setContentView(2131493436);
    }
}
