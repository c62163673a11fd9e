/*
 * Shows the signed-in user's avatar, nickname, sex and signature, and lets the user edit the
 * signature or log out. The User instance is read again on every resume and the views are filled
 * from it. Without a jws token the avatar falls back to the default icon. If there is also no auth
 * code, the second such resume finishes the activity. A signature edit goes through an input
 * dialog, then a one-second non-cancelable wait dialog, then a local database save. Logging out
 * clears the login data, forces a token refresh and closes the activity.
 */
package bririlia;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.User;
import com.bellevio.weather.http.request.RequestUserModel;
import com.bellevio.weather.mvp.ui.view.custom.NiceImageView;
import com.bellevio.weather.mvp.ui.view.custom.SettingTipDialogFragment;
import com.bellevio.weather.mvp.ui.view.custom.TipDialog;

import app.account.TokenManager;
import util.Analytics;
import util.StringUtils;
import app.weather.text.DatabaseHelper;

public class SettingAccountFragment extends Fragment {
    private View rootView;
    private NiceImageView avatarView;
    private TextView nicknameView;
    private TextView sexView;
    private TextView signatureView;
    private RelativeLayout signatureRow;
    private RelativeLayout logoutRow;
    /**
     * Assigned in onResume, so the click handlers that read it depend on the fragment having
     * resumed at least once.
     */
    private User user;
    /**
     * Lets the first resume that finds neither a token nor an auth code pass; the next such resume
     * finishes the activity.
     */
    private boolean loginRetried = false;

    private void requestUserInfo() {
        RequestUserModel model = new RequestUserModel();
        model.setAuthCode(user.getAuthCode());
        model.setPushId(user.getPushId());
    }

    /**
     * Last step of a signature edit. It updates the label, the cached user and the stored row, in
     * that order, and does nothing if the fragment is detached or the activity is finishing.
     */
    private void saveSignature(TipDialog tipDialog, String signature) {
        if(!(isAdded() && getActivity() != null && !getActivity().isFinishing())) {
            return;
        }
        tipDialog.dismiss();
        signatureView.setText(signature);
        User user = this.user;
        user.setSignature(signature);
        DatabaseHelper.getInstance().save(user);
    }

    private void saveSignatureWithLoading(SettingTipDialogFragment editDialog, String signature) {
        if(!(isAdded() && getActivity() != null && !getActivity().isFinishing())) {
            return;
        }
        editDialog.dismiss();
        final TipDialog tipDialog = new TipDialog(getActivity(), "请稍等");
        tipDialog.setCancelable(false);
        tipDialog.show();
        // The save waits 1000 ms while the wait dialog shows; the guard in saveSignature covers
        // the fragment being removed in the meantime.
        new Handler().postDelayed(() -> SettingAccountFragment.this.saveSignature(tipDialog, signature), 1000);
    }

    private void showSignatureDialog(View view) {
        //编辑签名
        final SettingTipDialogFragment dialog = new SettingTipDialogFragment();
        dialog.setMessage("详细的个人介绍会吸引更多粉丝哦~");
        dialog.setTitle("修改签名");
        dialog.setInitialText(user.getSignature());
        dialog.setMode("input");
        // Passes a limit of 32 to the dialog's input box.
        dialog.setMaxLength(32);
        dialog.setOnInputConfirmListener(text ->
                saveSignatureWithLoading(dialog, text));
        dialog.showDialog(getActivity());
    }

    /**
     * Called from the tip dialog's confirm button. It logs out the local user and clears the login
     * data before asking TokenManager for a forced refresh, then finishes the activity, which
     * leaves this screen.
     */
    private void logout(SettingTipDialogFragment dialog, String text) {
        dialog.dismiss();

        user.logout();
        TokenManager.getInstance().clearLoginData();
        TokenManager.getInstance().refreshTokenIfNeeded(true);

        getActivity().finish();
    }

    private void showLogoutDialog(View view) {
        final SettingTipDialogFragment dialog = new SettingTipDialogFragment();
        dialog.setMessage("退出账号，部分功能将无法使用？");
        dialog.setTitle("提示");
        dialog.setMode("tip");
        dialog.setConfirmText("退出登录");
        dialog.setOnInputConfirmListener(text -> this.logout(dialog, text));
        dialog.showDialog(getActivity());
    }

    private void refreshUserInfo() {
        // Guards the later getActivity calls made by Glide and by finish.
        if(!isAdded()) {
            return;
        }

        // A non-empty jws token selects the branch that fills every field from the stored user.
        if(StringUtils.isNotEmpty(user.getJwsToken())) {
            // With an empty avatar URL the image view keeps whatever it already showed.
            if (StringUtils.isNotEmpty(user.getMinHeadImgUrl())) {
                Glide.with(getActivity())
                        .load(user.getMinHeadImgUrl())
                        .into(avatarView);
            }

            if (StringUtils.isNotEmpty(user.getNickName())) {
                nicknameView.setText(user.getNickName());
            } else {
                // An empty nickname shows a fixed placeholder text instead of a blank label.
                nicknameView.setText("未设置");
            }

            sexView.setText(user.getSexCN());
            signatureView.setText(user.getSignature());
        } else {
            avatarView.setImageResource(R.drawable.ic_user_icon);
            // Without a token, a non-empty auth code takes the requestUserInfo path instead of
            // counting toward finishing the activity.
            if (StringUtils.isNotEmpty(user.getAuthCode())) {
                requestUserInfo();
            } else {
                if(loginRetried) {
                    getActivity().finish();
                } else {
                    loginRetried = true;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_account_fragment, container, false);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        sexView = rootView.findViewById(R.id.tv_sex);
        signatureView = rootView.findViewById(R.id.tv_signature);

        logoutRow = rootView.findViewById(R.id.logout_lay);
        signatureRow = rootView.findViewById(R.id.signature_lay);
        signatureRow.setOnClickListener(this::showSignatureDialog);
        logoutRow.setOnClickListener(this::showLogoutDialog);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.onEvent("settingAccountFragment");

        // Re-read on every resume, so the views reflect the current User instance each time this
        // screen comes back.
        user = User.getInstance();
        refreshUserInfo();
    }
}
