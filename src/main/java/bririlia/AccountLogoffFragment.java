/*
 * Lets the user close their account: the button opens a confirmation dialog, and only its confirm
 * listener sends the logoff request through the shared API client. A response carrying token data
 * replaces the stored token, reveals the success layout and stores the current time under the
 * refresh_token preference. A failed call or an empty body only shows a short toast.
 */
package bririlia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.UserTokenData;
import com.bellevio.weather.http.response.UserNewTokenResponse;
import com.bellevio.weather.mvp.ui.view.custom.DestroyAccountDialog;

import app.account.TokenManager;
import app.util.ApiClient;
import app.weather.text.PreferenceUtils;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLogoffFragment extends Fragment {
    private View rootView;

    private Button logoffButton;
    private LinearLayout logoffSuccessView;

    private void onConfirmLogoff(View view) {
        requestLogoff();
    }

    /**
     * Click handler for the logoff button; nothing is sent to the server until the dialog calls
     * onConfirmLogoff.
     */
    private void showLogoffDialog(View view) {
        final DestroyAccountDialog dialog = new DestroyAccountDialog();
        Bundle args = new Bundle();
        dialog.setConfirmListener(this::onConfirmLogoff);
        dialog.showDialog(getActivity());
    }

    private void requestLogoff() {
        // The call is enqueued, so both callbacks run later; by then the fragment may be detached,
        // which is why the toast paths check the activity before using it.
        ApiClient.getInstance().getApiService().getUserLogoff().enqueue(new Callback<UserNewTokenResponse>() {
            @Override
            public void onFailure(Call<UserNewTokenResponse> call, Throwable throwable) {
                if(getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                Toast.makeText(getActivity(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<UserNewTokenResponse> call, Response<UserNewTokenResponse> response) {
                // A missing response, body or data is treated like a network failure: the stored
                // token is left as it was and the success view stays hidden.
                if(response == null || response.body() == null || response.body().getData() == null) {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    Toast.makeText(getActivity(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                UserTokenData data = response.body().getData();
                //更新token，注销完成
                TokenManager.getInstance().saveTokenData(data);

                logoffSuccessView.setVisibility(View.VISIBLE);

                // Written after the new token has been saved, so the stored millisecond timestamp
                // marks when that token arrived.
                PreferenceUtils.putLong(WeatherApplication.getContext(), "refresh_token", new Date().getTime());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here and kept in fields that the logoff response callback later
        // uses.
        rootView = inflater.inflate(R.layout.account_logoff_fragment, container, false);
        logoffButton = rootView.findViewById(R.id.btn_logoff);
        logoffSuccessView = rootView.findViewById(R.id.lay_logoff_success);
        logoffButton.setOnClickListener(this::showLogoffDialog);
        return rootView;
    }
}
