package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Same as MessageDialog but with its own layout and text view id.
 */
public class TipDialog extends Dialog {

    public TipDialog(@NonNull Context context, String msg) {
        super(context, 2131886855);
        setContentView(2131493317);

        TextView tvMessage = findViewById(2131297684);
        tvMessage.setText(msg);
    }
}
