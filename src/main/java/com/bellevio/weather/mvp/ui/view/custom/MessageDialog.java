package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Message dialog; the layout must contain the text view id used below, or setText throws.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(@NonNull Context context, String msg) {
        super(context, 2131886855);
        setContentView(2131493316);

        TextView tvMessage = findViewById(2131298444);
        tvMessage.setText(msg);
    }
}
