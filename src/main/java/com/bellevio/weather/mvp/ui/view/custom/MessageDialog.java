/*
 * Builds a loading-styled dialog whose text view gets the given message at construction, so its
 * content exists before show.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellevio.weather.R;

public class MessageDialog extends Dialog {

    public MessageDialog(@NonNull Context context, String msg) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.loading_dialog);

        TextView tvMessage = findViewById(R.id.tv_loading);
        tvMessage.setText(msg);
    }
}
