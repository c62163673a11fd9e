/*
 * Shows the weather themes from ThemeConfig in a list and tracks the themes the user picks until
 * their files finish unpacking. onCreateView copies the configured items, adds a trailing "more"
 * entry, marks each one as present or missing, and hands the list to ThemeAdapter. The adapter
 * reports picks through onThemeSelected, which fills downloadingThemes. When an UnzipFinishedEvent
 * arrives on the main thread for a pending theme, that theme is marked present and saved as the
 * current theme with a changed flag. A short dialog is then shown. RxBus registration happens in
 * handleDeepLink, which also logs deep-link arrivals, and is undone in onDestroy.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.R;
import com.bellevio.weather.config.ThemeConfig;
import com.bellevio.weather.helper.DeepLinkHelper;
import com.bellevio.weather.mvp.ui.view.custom.ThemedDialog;

import event.UnzipFinishedEvent;

import app.mibetor.ThemeManager;

import util.Analytics;
import app.util.DeviceUtils;
import app.util.ListUtils;
import app.util.LogUtils2;

import app.weather.adapter.ThemeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.weather.text.PreferenceUtils;

import com.hwangjr.rxbus.RxBus;

import com.hwangjr.rxbus.annotation.Subscribe;

public class WeatherBackgroundFragment extends BaseFragment implements ThemeAdapter.ThemeSelectListener {
    private ListView themeListView;
    /**
     * The adapter is given these same item objects, so unzipFinished changes them in place before
     * refreshing the list.
     */
    private List<ThemeConfig.ThemeItem> themeItems = new ArrayList<>();
    private ThemeAdapter themeAdapter;
    /**
     * Themes picked in the adapter whose unzip has not been handled yet; add does not check for
     * duplicates, and each handled event removes one entry.
     */
    private List<String> downloadingThemes = new ArrayList<>();

    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_weather_background, null);

        themeListView = rootView.findViewById(R.id.lv_theme);
        LogUtils2.logDebug("WeatherBackgroundFragment", "onCreateView");

        // Besides logging deep-link arrivals, this call registers the fragment on RxBus, which
        // onDestroy undoes.
        handleDeepLink();
        ThemeConfig themeConfig = ThemeConfig.getConfig();
        themeAdapter = new ThemeAdapter(getContext());

        // With a null or empty config the adapter gets no themes and no "more" entry, but it is
        // still attached below.
        if (themeConfig != null && ListUtils.isNotEmpty(themeConfig.getThemeInfoList())) {
            themeItems.clear();
            themeItems.addAll(themeConfig.getThemeInfoList());
            // The sentinel "more" entry goes last and is run through the same existence check as
            // the real themes.
            ThemeConfig.ThemeItem moreItem = new ThemeConfig.ThemeItem();
            moreItem.setTheme("more");
            themeItems.add(moreItem);

            for (ThemeConfig.ThemeItem themeItem : themeItems) {
                if (themeItem == null) {
                    continue;
                }
                themeItem.setProgress(100);
                // Present or missing depends only on ThemeManager's downloaded state for that
                // theme name; progress is set to 100 either way.
                if (ThemeManager.forTheme(themeItem.getTheme()).isThemeDownloaded()) {
                    themeItem.setExists(true);
                } else {
                    themeItem.setExists(false);
                }
            }
            themeAdapter.setThemes(themeItems);
        }

        themeAdapter.setListener(this);
        themeListView.setAdapter(themeAdapter);
        return rootView;
    }

    /**
     * Logs only when the "from" extra equals "deep_link" and a "Path" extra is present. msgId
     * stays empty without a data URI, and targetType and targetClazz are added only when set.
     */
    private void handleDeepLink() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (TextUtils.equals("deep_link", from)) {
                String msgId = "";
                Uri data = intent.getData();
                if(data!=null){
                    msgId = data.getQueryParameter("msgId");
                }
                DeepLinkHelper.PathBean pathBean = (DeepLinkHelper.PathBean) intent.getSerializableExtra("Path");
                if (pathBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("name", pathBean.name);
                    eventMap.put("msgId", msgId);
                    String brand = DeviceUtils.getBrand();
                    eventMap.put("brand", brand);

                    eventMap.put("path", pathBean.path);
                    eventMap.put("targetPage", pathBean.targetPage);
                    if (pathBean.targetType != null) {
                        eventMap.put("targetType", pathBean.targetType.toString());
                    }
                    if (pathBean.targetClazz != null) {
                        eventMap.put("targetClazz", pathBean.targetClazz.getSimpleName());
                    }
                    Analytics.onEvent("arrTargetPageFromDeepLink", eventMap);
                }
            }
        }
        // Runs whether or not the intent came from a deep link.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("spineSettingActivity");
    }

    @Override
    public void onThemeSelected(String theme) {
        // Only records the pick; the event handler below compares these names with the unzipped
        // theme.
        downloadingThemes.add(theme);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void unzipFinished(UnzipFinishedEvent event) {
        // Skips events while the host is finishing or destroyed, because the dialog below needs a
        // live window.
        if (getActivity().isFinishing()) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }
        if (ListUtils.isNotEmpty(downloadingThemes)) {
            // Handles only the first matching pending theme, then breaks. Breaking right after the
            // remove call keeps the for-each loop from advancing over a list it has just changed.
            for (String theme : downloadingThemes) {
                if (TextUtils.equals(event.getThemeName(), theme)) {
                    for (ThemeConfig.ThemeItem item : themeItems) {
                        if (item != null && TextUtils.equals(item.getTheme(), theme)) {
                            item.setExists(true);
                            item.setProgress(100);
                            // The weatherTheme / weatherThemeChanged pair is what
                            // WeatherBgPageFragment.onStart reads to rebuild its scene.
                            PreferenceUtils.putString(getContext(), "weatherTheme", theme);
                            PreferenceUtils.putBoolean(getContext(), "weatherThemeChanged", true);
                        }
                    }
                    themeAdapter.setThemes(themeItems);
                    themeAdapter.notifyDataSetChanged();
                    final ThemedDialog dialog = new ThemedDialog(getContext());
                    dialog.setOwnerActivity(getActivity());
                    dialog.getWindow().setDimAmount(0);
                    dialog.show();
                    // The dialog is shown without dimming and dismissed one second later through a
                    // Handler created on the main thread.
                    new Handler().postDelayed(() -> dismissDialogSafely(dialog), 1000);
                    downloadingThemes.remove(theme);
                    break;
                }
            }
        }
    }
    
    /**
     * When the fragment is detached by then, this falls back to the owner activity set before
     * show; nothing is dismissed once that activity is gone.
     */
    private void dismissDialogSafely(final ThemedDialog dialog) {
        Activity activity = getActivity() != null ? getActivity() : dialog.getOwnerActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }
}
