/*
 * Builds a loading-styled dialog on the dark loading layout and writes the given message into its
 * tip text view at construction.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellevio.weather.R;

public class TipDialog extends Dialog {

    public TipDialog(@NonNull Context context, String msg) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.loading_dialog_black);

        TextView tvMessage = findViewById(R.id.loading_tip);
        tvMessage.setText(msg);
    }
}
