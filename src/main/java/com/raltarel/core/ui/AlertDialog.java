package com.raltarel.core.ui;

import android.content.Context;

/**
 * The framework's dialogs, built with the platform's alert dialog.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
