/*
 * Builds a dialog in the shared dialog style with the theme-changed layout already set, ready to
 * show.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bellevio.weather.R;

public class ThemedDialog extends Dialog {

    public ThemedDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.theme_changed_dialog);
    }
}
