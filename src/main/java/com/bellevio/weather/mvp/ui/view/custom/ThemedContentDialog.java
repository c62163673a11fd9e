/*
 * Builds a dialog in the shared dialog style with the feedback layout already set, ready to show.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bellevio.weather.R;

public class ThemedContentDialog extends Dialog {

    public ThemedContentDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.feedback_dialog);
    }
}
