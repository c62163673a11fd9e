/*
 * Shows one feed channel as an SDK content view, switching between loading, content and error
 * layouts. newInstance puts the channel into the arguments, onCreate reads it back, and
 * onCreateView inflates the root. onActivityCreated needs both of those results to build the
 * request and the CpuAdView, and it starts the first load. A failed load is re-requested
 * automatically a set number of times before the error layout appears, and tapping that layout
 * starts a fresh round through retry.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.FeedChannel;
import com.bellevio.weather.db.model.UserCity;

import java.util.Map;
import java.util.UUID;

import app.weather.text.PreferenceUtils;

public class FeedFragment extends Fragment {

    /**
     * Created in onActivityCreated; retry and the error callback both call requestData on it, so
     * neither may run before then.
     */
    private CpuAdView cpuAdView;
    //字号
    private CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
    /**
     * Only set here, so every request uses regular font size and light mode.
     */
    private boolean darkMode = false;

    private FeedChannel feedChannel;
    private View rootView;
    private LinearLayout loadingLayout;
    private FrameLayout adContainer;
    private LinearLayout errorLayout;

    /**
     * Counts automatic re-requests after loadDataError; it is reset to 0 when the error layout is
     * shown, so each manual retry gets the full allowance again.
     */
    private int retryTimes = 0;

    /**
     * Click listener of the error layout: it restores the loading and container views and
     * re-requests on the existing view instead of building a new one.
     */
    private void retry(View view) {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        cpuAdView.requestData();
        adContainer.setVisibility(View.VISIBLE);
    }

    public static FeedFragment newInstance(FeedChannel feedChannel) {

        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putSerializable("trans_data", feedChannel);
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The user id is stored in preferences so the same id is sent on later launches; a new one
        // is made only when none is stored.
        String customUserId = PreferenceUtils.getString(
                getContext(),
                "baidu_outer_id",
                "");
        if (TextUtils.isEmpty(customUserId)) {
            // A UUID has 32 hex digits once its dashes are removed, and the first 16 are kept,
            // e.g. 1b4e28ba-2fa1-11d2-... gives 1b4e28ba2fa111d2.
            customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            PreferenceUtils.putString(getContext(), "baidu_outer_id", customUserId);
        }
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
        // The two builders differ only in the city: it is added for local channels when a GPS city
        // is known and left out otherwise.
        CPUWebAdRequestParam requestParam =
                UserCity.getGpsCity() != null ?
                new CPUWebAdRequestParam.Builder()
                .setLpFontSize(fontSize)
                .setLpDarkMode(darkMode)
                .setCityIfLocalChannel(UserCity.getGpsCity().getCity())
                .setCustomUserId(customUserId)
                .build() :
                        new CPUWebAdRequestParam.Builder()
                                .setLpFontSize(fontSize)
                                .setLpDarkMode(darkMode)
                                .setCustomUserId(customUserId)
                                .build()
                ;

        // These lookups use rootView from onCreateView, which the lifecycle runs before this
        // method.
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        adContainer = rootView.findViewById(R.id.ad_container);
        errorLayout = rootView.findViewById(R.id.error_view);
        errorLayout.setOnClickListener(this::retry);
        cpuAdView = new CpuAdView(getContext(), "bb70373d", feedChannel.getId(), requestParam, new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void loadDataError(String errorMessage) {
                Log.d("FeedFragment", "loadDataError: " + errorMessage + " mRetryTimes = " + retryTimes
                );
                // With a limit of 2, a channel gets three requests in all: failures at counts 0
                // and 1 re-request, and the third failure (count 2) resets the counter and shows
                // the error layout.
                if (retryTimes < 2) {
                    retryTimes++;
                    cpuAdView.requestData();
                } else {
                    retryTimes = 0;
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClick() {
                Log.d("FeedFragment", "onAdClick: ");
                //商业化页面被点击
            }

            @Override
            public void onExitLp() {
                //详情页被关闭的回调
            }

            @Override
            public void onLpContentStatus(Map<String, Object> info) {
            }

            @Override
            public void onContentClick() {
                Log.d("FeedFragment", "onContentClick: ");
                //信息流内容被点击
            }

            @Override
            public void onAdImpression(String s) {
                Log.d("FeedFragment", "onAdImpression: impressionAdNums " + s);
                //信息流广告被曝光
            }

            @Override
            public void onContentImpression(String s) {
                Log.d("FeedFragment", "onContentImpression: impressionContentNums = " + s);
                //信息流文章被曝光
            }
        });

        //获取信息流数据
        cpuAdView.requestData();

        //将CpuAdView添加到ViewGroup中
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is attached after requestData and fills the container.
        adContainer.addView(cpuAdView, lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feedChannel = (FeedChannel) getArguments().getSerializable("trans_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feed_view, container, false);
        return rootView;
    }
}
