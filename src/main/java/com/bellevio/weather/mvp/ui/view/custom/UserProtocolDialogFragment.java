/*
 * A dialog asking the user to accept the user agreement and the privacy policy. Two links open
 * each document in WebViewActivity. Refusing stores status 1 and agreeing stores 2 under the
 * protocolPrivacyStatus preference; both dismiss the dialog and log an analytics event.
 * Cancelling, for example by touching outside (allowed because cancelable is true), logs its own
 * event and shows the same guest-mode toast as refusing, but stores no status.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.Analytics;
import app.weather.text.PreferenceUtils;

/**
 * Description: 用户协议和隐私政策弹窗
 */
public class UserProtocolDialogFragment extends AbsDialogFragment {

    private final static String TAG = "UserProtocolDialogFragment";

    private boolean cancelable = true;
    private TextView protocolView;
    private TextView privacyView;
    private TextView refuseView;
    private TextView agreeView;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_protocol;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        protocolView = rootView.findViewById(R.id.tv_protocol);
        privacyView = rootView.findViewById(R.id.tv_privacy);
        refuseView = rootView.findViewById(R.id.tv_refuse);
        agreeView = rootView.findViewById(R.id.tv_agree);
        // Method references bind each text view to its handler.
        protocolView.setOnClickListener(this::openUserAgreement);
        privacyView.setOnClickListener(this::openPrivacyPolicy);
        refuseView.setOnClickListener(this::onRefuseClick);
        agreeView.setOnClickListener(this::onAgreeClick);
    }

    private void onRefuseClick(View view) {
        // 1 marks refusal and 2 marks agreement. Cancelling writes nothing, so the key keeps
        // whatever value it held before.
        PreferenceUtils.putInt(getActivity(), "protocolPrivacyStatus", 1);
        dismiss();
        Toast.makeText(getContext(), "您现在是游客身份，部分功能受限", Toast.LENGTH_SHORT).show();
        Analytics.onEvent("ProtocolPrivacyNotAgree");
    }

    private void onAgreeClick(View view) {
        PreferenceUtils.putInt(getActivity(), "protocolPrivacyStatus", 2);
        dismiss();
        Analytics.onEvent("ProtocolPrivacyAgree");
    }

    /**
     * The two open methods differ only in the page address. Both name this dialog in intent_bury
     * and pass web type 0.
     */
    private void openUserAgreement(View view) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("intent_uri", "https://static.weatherapp.example/html/userAgreement.html");
        intent.putExtra("intent_bury", "UserProtocolDialogFragment");
        intent.putExtra("intent_web_type", 0);
        getActivity().startActivity(intent);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("intent_uri", "https://static.weatherapp.example/html/userPrivacy.html");
        intent.putExtra("intent_bury", "UserProtocolDialogFragment");
        intent.putExtra("intent_web_type", 0);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // After the fragment is detached, getContext returns null. This early return skips
        // super.onCancel, the event and the toast in that case.
        if (!isAdded()) {
            return;
        }

        super.onCancel(dialog);
        Analytics.onEvent("ProtocolPrivacyCancel");
        Toast.makeText(getContext(), "您现在是游客身份，部分功能受限", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }
}
