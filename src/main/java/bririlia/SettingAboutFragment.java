/*
 * Builds the about screen, which shows the app version and opens the user agreement and privacy
 * pages in a web view screen. The update row shows a non-cancelable loading dialog for one second
 * and then reports that the installed version is current. The recommend row shares a mini program
 * home card through WeChat. That row is visible only when the ad configuration enables it. A show
 * event is sent whenever any part of the row is on screen, checked once after layout and again on
 * every scroll. Both recommend-row events carry from=about, while the resume event carries no
 * extras.
 */
package bririlia;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bellevio.weather.mvp.ui.view.custom.TipDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import config.AdConfigManager;
import device.DeviceInfo;
import app.share.wx.WeChatShareHelper;
import util.Analytics;
import app.weather.text.DatabaseHelper;
import app.weather.text.WeatherTextHelper;

import java.util.HashMap;

public class SettingAboutFragment extends Fragment {
    private View rootView;
    private TextView versionText;
    private RelativeLayout updateRow;
    private TextView userAgreementView;
    private TextView privacyView;
    private RelativeLayout recommendFriendRow;
    private ScrollView scrollView;

    private String versionName;

    /**
     * Runs on every scroll change, so the show event can be sent many times in one visit;
     * getLocalVisibleRect returns true while any part of the row is visible and false when the row
     * is GONE.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            Rect scrollBounds = new Rect();
            if (recommendFriendRow != null && recommendFriendRow.getLocalVisibleRect(scrollBounds)) {
                trackEvent("showRCMDFriend");
            }
        }
    };

    /**
     * Runs one second after checkForUpdate; the guard skips the dismissal and the toast if the
     * fragment was removed or the activity began finishing during that delay.
     */
    private void dismissUpdateDialog(TipDialog tipDialog) {
        if(!(isAdded() && getActivity() != null && !getActivity().isFinishing())) {
            return;
        }
        tipDialog.dismiss();
        Toast.makeText(getActivity(), "您当前是最新版本，无需更新", Toast.LENGTH_SHORT).show();
    }

    private void checkForUpdate(View view) {
        if(!(isAdded() && getActivity() != null && !getActivity().isFinishing())) {
            return;
        }
        // The dialog is not cancelable, so it stays on screen until dismissUpdateDialog runs; new
        // Handler() binds to the calling thread's looper, which is the main thread for a click.
        final TipDialog tipDialog = new TipDialog(getActivity(), "加载中...");
        tipDialog.setCancelable(false);
        tipDialog.show();
        new Handler().postDelayed(() -> dismissUpdateDialog(tipDialog), 1000);
    }

    /**
     * Both policy rows open the same web view screen with the same extras, differing only in the
     * page address.
     */
    private void openUserAgreement(View view) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("intent_uri", "https://static.app-host.example/html/userAgreement.html");
        intent.putExtra("intent_bury", "UserProtocolDialogFragment");
        intent.putExtra("intent_web_type", 0);
        getActivity().startActivity(intent);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("intent_uri", "https://static.app-host.example/html/userPrivacy.html");
        intent.putExtra("intent_bury", "UserProtocolDialogFragment");
        intent.putExtra("intent_web_type", 0);
        getActivity().startActivity(intent);
    }

    private void recommendToFriend(View view) {
        trackEvent("clickRCMDFriend");
        IWXAPI api = WeChatShareHelper.getApi(getActivity());
        // The installed client reports its supported API level; below the fixed minimum no share
        // is attempted and the low-version string resource is shown instead.
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= 553779201) {
            // The city record returned by the database helper supplies the summary text for the
            // share card.
            City city = DatabaseHelper.getInstance().query(City.class);
            WeChatShareHelper.shareMiniProgramHome(getActivity(), api, WeatherTextHelper.buildCitySummary(city), "", "SettingAboutFragment");
            return;
        }

        Toast.makeText(getActivity(), R.string.wechat_version_low, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every event sent through this method carries the single extra from=about.
     */
    private void trackEvent(String eventName) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("from", "about");
        Analytics.onEvent(eventName, extras);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_about_fragment, container, false);
        versionText = rootView.findViewById(R.id.tv_version);

        versionName = DeviceInfo.getInstance().getVersionName();
        versionText.setText("V" + versionName);

        scrollView = rootView.findViewById(R.id.scroll_view);
        updateRow = rootView.findViewById(R.id.update_lay);
        updateRow.setOnClickListener(this::checkForUpdate);
        userAgreementView = rootView.findViewById(R.id.user_agreement);
        userAgreementView.setOnClickListener(this::openUserAgreement);
        privacyView = rootView.findViewById(R.id.privacy);
        privacyView.setOnClickListener(this::openPrivacyPolicy);
        recommendFriendRow = rootView.findViewById(R.id.recommend_friend_lay);
        recommendFriendRow.setOnClickListener(this::recommendToFriend);
        // A GONE row reports no visible rect, so the show event never fires while the feature is
        // disabled.
        if (AdConfigManager.isRecommendEnabled()) {
            recommendFriendRow.setVisibility(View.VISIBLE);
        } else {
            recommendFriendRow.setVisibility(View.GONE);
        }

        //确保视图已经初始化完成
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Rect scrollBounds = new Rect();
                if (recommendFriendRow.getLocalVisibleRect(scrollBounds)) {
                    trackEvent("showRCMDFriend");
                }
            }
        });
        // From here on, each scroll repeats the same visibility check that the posted runnable
        // made once.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, with no extras, unlike the recommend-row events.
        Analytics.onEvent("settingAboutFragment");
    }
}
