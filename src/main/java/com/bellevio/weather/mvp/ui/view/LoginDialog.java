/*
 * Shows a full-width login dialog that offers WeChat login and a wifi login row, plus links to the
 * privacy policy and user agreement. onViewReady sizes the window, wires the clicks to onClick and
 * reads the "type" flag from the arguments. WeChat login goes ahead only after the agreement box
 * is ticked, and the flag decides whether either login click closes the dialog. Analytics events
 * record each show and each click.
 */
package com.bellevio.weather.mvp.ui.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.share.wx.WeChatShareHelper;
import util.Analytics;
import util.DensityUtils;

import java.util.HashMap;

public class LoginDialog extends AbsDialogFragment implements View.OnClickListener {


    private String tag = LoginDialog.class.getSimpleName();

    /**
     * Returned for outside-touch cancelling and stays true in this class.
     */
    private boolean cancelable = true;
    private boolean fullScreen = false;
    private ImageView closeButton;
    private LinearLayout wxLoginLayout;
    private LinearLayout wifiLoginLayout;
    private TextView privacyLink;
    private TextView agreementLink;
    private CheckBox agreeCheckBox;

    /**
     * Set from the "type" argument and false when there are no arguments; when it is true, the
     * login clicks leave the dialog open.
     */
    private boolean typeFlag;
    /**
     * Called only by the close button, before the dialog is dismissed.
     */
    private CloseListener closeListener;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_layout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        if (view == null) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        //设置宽度为屏宽。
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        // Width is the screen width and height fills the parent, so the layout's content is
        // positioned over the whole screen.
        wlp.width = DensityUtils.getScreenWidth(getContext());
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(wlp);

        closeButton = view.findViewById(R.id.iv_close);
        wxLoginLayout = view.findViewById(R.id.ll_wx_login);
        wifiLoginLayout = view.findViewById(R.id.ll_wifi_login);
        privacyLink = view.findViewById(R.id.tv_privacy_link);
        agreementLink = view.findViewById(R.id.tv_agreement_link);
        agreeCheckBox = view.findViewById(R.id.agree_check_box);
        closeButton.setOnClickListener(this);
        wxLoginLayout.setOnClickListener(this);
        wifiLoginLayout.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeFlag = bundle.getBoolean("type");
        }
    }


    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }


    @Override
    public void onClick(View v) {

        int vId = v.getId();
        // Notifies the listener first, then dismisses the dialog and logs the close event.
        if (vId == R.id.iv_close) {
            if (closeListener != null) {
                closeListener.onClick();
            }
            dismiss();
            Analytics.onEvent("sktq_login_close_cli");
        } else if (vId == R.id.ll_wx_login) {
            // If the agreement box is unticked, a toast is shown, the dialog stays open and no
            // login request is sent.
            if (agreeCheckBox.isChecked()) {
                if (!typeFlag) {
                    dismiss();
                }
                // The WeChat auth request is sent whether or not the dialog was just dismissed.
                WeChatShareHelper.sendLoginAuth(WeChatShareHelper.getApi(getActivity()));
                Analytics.onEvent("sktq_login_wx_cli");
            } else {
                Toast.makeText(getActivity(), "请同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
            }
        } else if (vId == R.id.ll_wifi_login) {

            // This row only dismisses the dialog, depending on the flag, and logs the event.
            if (!typeFlag) {
                dismiss();
            }
            Analytics.onEvent("sktq_login_wifi_cli");
        } else if (vId == R.id.tv_privacy_link) {
            // The privacy and agreement links differ only in the page address passed to
            // WebViewActivity.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("intent_uri", "https://static.weather-app.example/html/userPrivacy.html");
            intent.putExtra("intent_bury", "UserProtocolDialogFragment");
            intent.putExtra("intent_web_type", 0);
            getActivity().startActivity(intent);
        } else if (vId == R.id.tv_agreement_link) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("intent_uri", "https://static.weather-app.example/html/userAgreement.html");
            intent.putExtra("intent_bury", "UserProtocolDialogFragment");
            intent.putExtra("intent_web_type", 0);
            getActivity().startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume with the caller's "from" argument; without arguments the event
        // carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            params.put("from", bundle.getString("from"));
        }
        Analytics.onEvent("sktq_login_shows", params);
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }

    /**
     * Must be set before the close button is tapped, or the close happens without a callback.
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClick();
    }
}
