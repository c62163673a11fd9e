/*
 * Dialog that reads a Data object from its trans_data argument, fills the title, the text and both
 * button labels from it, and reports confirm, cancel and the close icon to an optional
 * ActionListener. A touch outside the dialog does not cancel it, and back presses go to onKeyBack,
 * which returns true.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import java.io.Serializable;

/**
 * 关闭广告提醒弹窗 (title, text and two buttons handed in as "trans_data")
 */
public class CloseAdDialog extends AbsDialogFragment {

    /**
     * There is one callback per control, and this class itself calls no dismiss when any of them
     * fires.
     */
    public interface ActionListener {
        void onCancel();
        void onConfirm();
        void close();
    }

    /**
     * The labels are final, and the class is Serializable so it can travel in the arguments
     * Bundle.
     */
    public static class Data implements Serializable {
        private final String title;
        private final String content;
        private final String confirm;
        private final String cancel;

        public Data(String title, String content, String confirm, String cancel) {
            this.title = title;
            this.content = content;
            this.confirm = confirm;
            this.cancel = cancel;
        }
    }

    private static final String TAG = CloseAdDialog.class.getSimpleName();
    private ActionListener listener;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_close_ad;
    }

    @Override
    protected void onViewReady(Bundle bundle, View view) {
        // The arguments and their trans_data entry must be set before the view is ready; otherwise
        // data is null and the setText calls below throw a NullPointerException.
        Data data = (Data) getArguments().getSerializable("trans_data");
        ((android.widget.TextView) view.findViewById(R.id.tv_close_ad_title)).setText(data.title);
        ((android.widget.TextView) view.findViewById(R.id.tv_close_ad_content)).setText(data.content);
        ((android.widget.TextView) view.findViewById(R.id.btn_close_ad_confirm)).setText(data.confirm);
        ((android.widget.TextView) view.findViewById(R.id.btn_close_ad_cancel)).setText(data.cancel);
        // Each click checks listener for null, so the dialog works with no listener set, and
        // setListener may be called before or after the dialog is shown.
        view.findViewById(R.id.btn_close_ad_confirm).setOnClickListener(v -> { if (listener != null) listener.onConfirm(); });
        view.findViewById(R.id.btn_close_ad_cancel).setOnClickListener(v -> { if (listener != null) listener.onCancel(); });
        view.findViewById(R.id.iv_close_dialog_close).setOnClickListener(v -> { if (listener != null) listener.close(); });
    }

    @Override
    protected boolean onKeyBack() {
        return true;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
