/*
 * Shows the signed-in user's nickname and avatar on an account settings screen and lets the user
 * log out. onCreateView binds the views and click handlers. onResume reloads the user info from
 * TokenManager each time the screen comes back. The logout row opens a confirmation dialog, and
 * confirming it calls logout(). logout() sends an asynchronous request; on success it stores the
 * returned token data and a timestamp, then closes the host activity.
 */
package bririlia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.UserInfo;
import com.bellevio.weather.db.model.UserTokenData;
import com.bellevio.weather.http.response.UserNewTokenResponse;
import com.bellevio.weather.mvp.ui.activity.SettingItemsActivity;
import com.bellevio.weather.mvp.ui.view.custom.NiceImageView;
import com.bellevio.weather.mvp.ui.view.custom.SettingTipDialogFragment;

import app.util.ApiClient;
import util.Analytics;
import util.StringUtils;

import app.account.TokenManager;

import app.weather.text.PreferenceUtils;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSettingFragment extends Fragment {

    private View rootView;
    private NiceImageView avatarView;
    private TextView nicknameView;
    private RelativeLayout logoutLayout;
    private RelativeLayout hiddenLayout;
    private RelativeLayout actionLayout;

    private boolean loggingOut = false;

    public AccountSettingFragment() {
        // Required empty public constructor
    }

    private void showLogoutDialog(View view){
        final SettingTipDialogFragment dialog = new SettingTipDialogFragment();
        dialog.setMessage("退出账号，部分功能将无法使用？");
        dialog.setTitle("提示");
        dialog.setMode("tip");
        dialog.setConfirmText("退出登录");
        dialog.setOnInputConfirmListener(input -> onLogoutConfirmed(dialog, input));
        dialog.showDialog(getActivity());
    }

    private void onLogoutConfirmed(SettingTipDialogFragment dialog, String input){
        // The dialog is dismissed before the request starts, so it is already gone while the
        // request is pending; the typed input is not used.
        dialog.dismiss();
        logout();
    }

    /**
     * Assumes the host activity is a SettingItemsActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private void onActionClicked(View view){
        ((SettingItemsActivity)getActivity()).showLogoutFragment();
    }


    /**
     * Leaves the views unchanged when there is no user info or no bound account, so text from an
     * earlier bind stays. The avatar is only requested when its string is non-empty.
     */
    private void bindUserInfo(UserInfo userInfo){
        if (userInfo != null && TokenManager.getInstance().hasBoundAccount()) {
            nicknameView.setText(userInfo.getName());
            if (StringUtils.isNotEmpty(userInfo.getAvatar())) {
                Glide.with(getActivity()).load(userInfo.getAvatar()).into(avatarView);
            }
        }
    }

    public void logout() {
        ApiClient.getInstance().getApiService().getUserLogout().enqueue(new Callback<UserNewTokenResponse>() {

            @Override
            public void onFailure(Call<UserNewTokenResponse> call, Throwable t) {
                // The callback can arrive after the user has left the screen; skipping the toast
                // when the activity is null or destroyed avoids using a dead context.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                Toast.makeText(getActivity(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onResponse(Call<UserNewTokenResponse> call,
                                   Response<UserNewTokenResponse> response) {
                // A reply with no body or no data is handled the same way as a network failure.
                if (response == null || response.body() == null
                        || response.body().getData() == null) {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    Toast.makeText(getActivity(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                UserTokenData userTokenData = response.body().getData();
                // The logout reply carries token data, and that data replaces the stored tokens
                // before the activity closes.
                TokenManager.getInstance().saveTokenData(userTokenData);
                com.blankj.utilcode.util.LogUtils.i("FWFW", userTokenData);
                // Records the moment of this token update, in milliseconds since the epoch, under
                // the refresh_token preference key.
                PreferenceUtils.putLong(WeatherApplication.getContext(),
                        "refresh_token",
                        new Date().getTime());
                // getActivity() is null once the fragment is detached, so finish is skipped in
                // that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account, container, false);

        avatarView = rootView.findViewById(R.id.siv_account_img);
        nicknameView = rootView.findViewById(R.id.tv_account_nickname);
        hiddenLayout = rootView.findViewById(R.id.ll_hidder_login_wrapper);
        logoutLayout = rootView.findViewById(R.id.rl_account_logout);
        actionLayout = rootView.findViewById(R.id.action_layout);

        logoutLayout.setOnClickListener(this::showLogoutDialog);
        // The login wrapper is always hidden on this screen.
        hiddenLayout.setVisibility(View.GONE);
        actionLayout.setOnClickListener(this::onActionClicked);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("settingAccountFragment");
        // Rebinding on every resume picks up user info that changed while another screen was in
        // front.
        bindUserInfo(TokenManager.getInstance().getUserInfo2());
    }


}
