/*
 * Base for the app's dialog fragments. onCreateDialog builds a themed Dialog around the layout
 * from getLayoutId. onActivityCreated, which runs after it, routes back presses to onKeyBack and
 * passes the inflated root to onViewReady. onStart widens the window to widthRatio of the screen
 * unless a subclass opts out, and onPause can dismiss it. showDialog adds the fragment under
 * getDialogTag, replacing any fragment already registered with that tag.
 */
package com.bellevio.weather.mvp.ui.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellevio.weather.R;

import app.util.LogUtils2;

public abstract class AbsDialogFragment extends DialogFragment {
    private Dialog dialog;
    private View contentView;
    private boolean dismissed = false;
    /**
     * Fraction of the display width that resizeDialog gives the window; set it before onStart so
     * it applies to the first layout.
     */
    private float widthRatio = 0.9f;

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is swallowed, so dismissing at a moment the
        // fragment manager rejects, such as after state is saved, does nothing instead of
        // crashing.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    protected abstract boolean onKeyBack();

    protected abstract boolean isCanceledOnTouchOutside();

    public interface DismissListener {
    }

    public boolean shouldDismissOnPause() {
        return false;
    }

    protected abstract String getDialogTag();

    protected abstract int getLayoutId();

    protected abstract void onViewReady(Bundle savedInstanceState, View root);

    protected boolean shouldResizeOnStart() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the down event reaches the subclass. Returning true consumes the back press
                // and keeps the dialog; false lets the dialog's default handling cancel it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onKeyBack();
                }
                return false;
            }
        });
        onViewReady(savedInstanceState, contentView);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.dialog_theme);
        contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        // 设置dialog用的contentView
        dialog.setContentView(contentView);
        // 设置点击其他地方是否取消dialog
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils2.logDebug("DialogFragment", "dialog onDismiss");
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        LogUtils2.logDebug("DialogFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Off by default; a subclass returning true gets its dialog closed whenever the host
        // pauses.
        if (shouldDismissOnPause()) {
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shouldResizeOnStart()) {
            resizeDialog();
        }
    }

    public boolean isDialogShowing() {
        if (getActivity() == null) {
            return false;
        }
        // 这里传入的getDialogTag()也就是加入此对话框的tag
        return getActivity().getSupportFragmentManager().findFragmentByTag(getDialogTag()) != null;
    }

    public void resizeDialog() {
        // Skips resizing while there is no live activity or dialog, for example when called before
        // onCreateDialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getDialog() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Example: a 1080 px wide display with the default 0.9 ratio gives a 972 px wide window,
        // and the height follows the content.
        lp.width = (int) (((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getWidth() * widthRatio);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void showDialog(Context context) {
        // Does nothing if this instance is already added or the context is not a FragmentActivity.
        if (!isAdded()) {
            if (context instanceof FragmentActivity) {
                try {
                    String tag = getDialogTag();
                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    Fragment prev = fragmentManager.findFragmentByTag(tag);
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.add(this, tag);
                    // Allowing state loss lets the dialog show after the activity saved state,
                    // though the add may not survive a restore.
                    ft.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
