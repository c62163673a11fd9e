/*
 * Hosts a libGDX weather scene (WeatherBgCore) and shows the screen for the selected city's
 * current weather condition. When the scene has no default actors, a static drawable is shown
 * instead. onActivityCreated builds the scene from the saved theme and the Spine switch. After the
 * scene's first render, onSceneReady posts reloadWeather, which looks up the condition name and
 * calls updateBackground. updateBackground does nothing until the scene reports ready, and it
 * remembers the last theme and name for later resumes. A theme change is picked up in onStart
 * through a preference flag and rebuilds the scene in reloadTheme. RxBus events for role, Spine
 * setting and unzip completion apply the role or background again. A three-second timer repeatedly
 * calls pauseCartoons.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.R;
import com.bellevio.weather.config.ThemeConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;

import event.RoleChangedEvent;
import event.SpineSettingChangedEvent;
import event.UnzipFinishedEvent;
import event.WeatherRefreshEvent;

import app.mibetor.ThemeManager;
import app.mibetor.WeatherBgCore;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import util.Analytics;
import util.StringUtils;

import java.util.HashMap;

import device.DeviceInfo;
import data.WeatherRepository;

import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherTextHelper;

import com.hwangjr.rxbus.RxBus;

import com.hwangjr.rxbus.annotation.Subscribe;

public class WeatherBgPageFragment extends BaseGdxFragment {
    private Context context;
    private View rootView;
    private ImageView roleImageView;
    private FrameLayout overlayContainer;
    private FrameLayout dynamicContainer;
    private FrameLayout staticContainer;

    /**
     * Replaced in reloadTheme; the old instance is disposed before the new one is created.
     */
    private WeatherBgCore weatherScene;
    private String themeName;
    /**
     * Holds the last non-empty name passed to updateBackground, not a city. Together with
     * lastTheme it decides whether missing files are requested again; spineSettingChanged clears
     * it.
     */
    private String lastCityName;
    private int lastIndex;
    /**
     * Stays false until the first onStart ends, so the first pending theme-change flag is consumed
     * without a reload, because onActivityCreated already read the same preference.
     */
    private boolean resumedOnce = false;
    /**
     * True once a rendered scene has had its background applied; onResume reapplies only then, and
     * reloadTheme clears it until the new scene renders.
     */
    private boolean needsRefresh = false;
    private boolean sceneReady = false;

    /**
     * Starts as "-1" so the first comparison in updateBackground counts as a change for any
     * ordinary theme name.
     */
    private String lastTheme = "-1";
    private boolean carouselStarted = false;
    private CountDownTimer carouselTimer;
    /**
     * This flag and dynamicShown make each analytics event fire at most once per fragment
     * instance.
     */
    private boolean staticShown = false;
    private boolean dynamicShown = false;
    private View sceneView;

    /**
     * 是否使用Spine动画
     */
    private boolean spineEnabled;
    private int pendingIndex = 0;
    private String[] screenNames = {"screen_sun_day", "screen_sun_night", "screen_shade", "screen_cloud_day",
            "screen_cloud_night", "screen_rain_day", "screen_rain_night", "screen_snow_day", "screen_snow_night",
            "screen_fog_day", "screen_fog_night", "screen_thunder", "screen_dust", "screen_smog"};

    /**
     * The last offset accepted by setOffset, kept so applyRole can reapply it when the role
     * switches to a cartoon.
     */
    private int offset;
    private boolean offsetAnimated;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_weather_bg_page, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        themeName = PreferenceUtils.getString(getActivity(), "weatherTheme", ThemeConfig.getDefaultTheme());

        /**
         * 读取Spine文件开关的值
         */
        spineEnabled = readSpineSetting();

        // The scene must exist before createGlView, which builds the GL view around it.
        weatherScene = new WeatherBgCore(themeName, spineEnabled);
        // May be null if view creation threw; no view is added in that case.
        sceneView = createGlView(weatherScene);

        roleImageView = rootView.findViewById(R.id.iv_role);
        staticContainer = rootView.findViewById(com.baidu.alllocation.R.id.container);
        dynamicContainer = rootView.findViewById(R.id.dynamic_bg_layout);

        final FrameLayout gameContainer = dynamicContainer;
        if (sceneView != null) {
            gameContainer.addView(sceneView);
        }
        // updateBackground returns early while the scene is not ready, so the first background is
        // applied only after the first render.
        weatherScene.setAfterRenderTask(this::onSceneReady);
        overlayContainer = rootView.findViewById(R.id.bg_blur);
        // With animations turned off on the device, the scene draws only on request instead of
        // every frame.
        if (!DeviceInfo.getInstance().isAnimationEnabled()) {
            graphics.setContinuousRendering(false);
        }
        // Events posted before this point are not received.
        RxBus.get().register(this);
        applyRole(Role.getCurrent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set by WeatherBackgroundFragment after an unzip and reset here, so each
        // change causes at most one reload.
        if (PreferenceUtils.getBoolean(context, "weatherThemeChanged", false)) {
            themeName = PreferenceUtils.getString(context, "weatherTheme", ThemeConfig.getDefaultTheme());
            PreferenceUtils.putBoolean(context, "weatherThemeChanged", false);
            if (resumedOnce) {
                reloadTheme();
            }
            resumedOnce = false;
        }
        resumedOnce = true;
    }

    /**
     * 读取Spine文件开关的值
     */
    private boolean readSpineSetting() {
        // The switch is on only when the setting exists and its value is "0"; a missing item or
        // any other value turns Spine off.
        SettingItem item = SettingItem.getByKey("b_spine");
        // 0 开启启用Spine
        return item != null && "0".equals(item.getValue());
    }

    /**
     * 创建皮肤对应的GL视图
     */
    private View createGlView(ApplicationListener config) {
        // Exceptions are swallowed and reported as an analytics event, and null is returned, which
        // callers check.
        View glView = null;
        try {
            glView = initializeForView(config, new AndroidApplicationConfiguration());
            boolean hasBackground = glView instanceof SurfaceView;
        } catch (Exception e) {
            Analytics.onEvent("createGLAlphaException");
        }
        return glView;
    }

    private void releaseResources() {
    }

    /**
     * 重新加载天气背景
     */
    private void reloadWeather() {
        // Sets needsRefresh so onResume can reapply later, applies the selected city's condition
        // with the last index, then posts a WeatherRefreshEvent.
        needsRefresh = true;
        String code = getConditionCode(UserCity.getSelectCity());
        updateBackground(code, lastIndex);
        RxBus.get().post(new WeatherRefreshEvent());
    }

    private void onSceneReady() {
        if (sceneView != null) {
            // Posting to the view moves the work from the scene's callback onto the main thread,
            // where views are changed.
            sceneView.post(this::reloadWeather);
        }
    }

    /**
     * 舞台角色切换
     *
     * @param role 新角色
     */
    private void applyRole(Role role) {
        if (role == null) {
            return;
        }
        // Source type 1 hides the image role and drives the cartoon with the remembered offset and
        // the carousel. Type 0 shows the image loaded with Glide. Any other type changes nothing.
        if (role.getSourceType() == 1) {
            roleImageView.setVisibility(View.GONE);
            if (weatherScene != null) {
                weatherScene.scheduleCartoonState(offset, offsetAnimated);
                startCarousel();
            }
        } else if (role.getSourceType() == 0) {
            roleImageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(role.getSource()).into(roleImageView);
            if (weatherScene != null) {
                weatherScene.scheduleSecreatayUpdate();
            }
        }
    }

    /**
     * Cancelling the old timer keeps a single loop running. onFinish restarts the timer, so
     * pauseCartoons runs every 3 seconds until the fragment is detached, the scene is null, or
     * onDestroy cancels it.
     */
    private void startCarousel() {
        if (carouselTimer != null) {
            carouselTimer.cancel();
        }
        // 每3秒触发一次，并重新开始计时
        carouselTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (!isAdded()) {
                    return;
                }
                if (weatherScene != null) {
                    weatherScene.pauseCartoons();
                    startCarousel();
                }
            }
        }.start();
    }

    /**
     * 获取当前天气状况，用于背景动画渲染
     */
    public String getConditionCode(City city) {
        String weather = "";
        if (city == null) {
            return weather;
        }
        WeatherInfo info = WeatherRepository.getWeatherInfo(city.getId());
        WeatherInfo.Weather condInfo = null;
        if (info != null) {
            condInfo = info.getWeather();
        }
        if (condInfo != null) {
            weather = WeatherTextHelper.screenSmallImageName(condInfo.getCondCode());
        }
        return weather;
    }

    public boolean isCartoonVisible() {
        // All four conditions must hold; sceneReady is set only by the first non-empty
        // updateBackground.
        return isAdded() && sceneReady && weatherScene != null && weatherScene.isCartoonReady();
    }

    public void checkAttached() {
        if (!isAdded()) {
            return;
        }
    }

    /**
     * 皮肤变更后重新加载主题
     */
    public void reloadTheme() {
        // Order matters: needsRefresh is cleared so onResume does not reapply before the new scene
        // renders. The old view is removed and the old scene disposed before the replacement is
        // built from the saved theme.
        if (!isAdded() || dynamicContainer == null || weatherScene == null) {
            return;
        }
        needsRefresh = false;
        dynamicContainer.removeAllViews();
        themeName = PreferenceUtils.getString(getActivity(), "weatherTheme", ThemeConfig.getDefaultTheme());
        weatherScene.dispose();
        weatherScene = new WeatherBgCore(themeName, spineEnabled);
        sceneView = createGlView(weatherScene);
        if (sceneView != null) {
            dynamicContainer.addView(sceneView);
        }
        // Same first-render handling as onSceneReady, except that no WeatherRefreshEvent is
        // posted.
        weatherScene.setAfterRenderTask(new Runnable() {
            @Override
            public void run() {
                if (sceneView != null) {
                    sceneView.post(new Runnable() {
                        @Override
                        public void run() {
                            needsRefresh = true;
                            updateBackground(getConditionCode(UserCity.getSelectCity()), lastIndex);
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs an attached fragment and a ready scene; lastIndex is stored even when name is empty. A
     * ready screen is switched to directly. Otherwise default-theme files are requested only when
     * the theme/name pair differs from the last call. Example: lastTheme "a" and lastCityName "x",
     * then themeName "a" with name "x" gives hasChanged false, so no request is made.
     */
    public void updateBackground(String name, int index) {
        if (!isAdded() || weatherScene == null || dynamicContainer == null) {
            return;
        }
        if (!weatherScene.isReady()) {
            return;
        }
        lastIndex = index;
        if (StringUtils.isNotEmpty(name)) {
            if (ThemeManager.forTheme(themeName).isThemeReady(name)) {
                weatherScene.switchToScreen(name);
            } else {
                boolean hasChanged = !(themeName.equals(lastTheme) && name.equals(lastCityName));
                if (hasChanged) {
                    ThemeManager.forTheme(ThemeConfig.getDefaultTheme()).ensureThemeFiles();
                }
            }
            // The carousel and sceneReady start only on the first non-empty call.
            if (!carouselStarted) {
                carouselStarted = true;
                sceneReady = true;
                startCarousel();
            }
            weatherScene.setActive(spineEnabled);
            // Without default actors the static drawable is shown and the GL container hidden;
            // otherwise the GL container is shown.
            boolean hasDefaultScreen = weatherScene.hasDefaultActors();
            if (!hasDefaultScreen) {
                staticContainer.setBackgroundResource(R.drawable.nativepage_def_screen);
                dynamicContainer.setVisibility(View.GONE);
                if (!staticShown) {
                    staticShown = true;
                    Analytics.onEvent("staticBgShow");
                }
            } else {
                dynamicContainer.setVisibility(View.VISIBLE);
                if (!dynamicShown) {
                    dynamicShown = true;
                    HashMap<String, String> devices = new HashMap<>();
                    devices.put("hasCartoon", "" + weatherScene.isCartoonReady());
                    devices.put("hasDefWeather", "" + weatherScene.hasDefaultScreen());
                    devices.put("hasTree", "" + weatherScene.hasStageReady());
                    Analytics.onEvent("dynamicBgShow", devices);
                }
            }
            lastTheme = themeName;
            lastCityName = name;
        }
    }

    /**
     * Ignored until the scene is ready, and only accepted values are stored for applyRole.
     */
    public void setOffset(int offset, boolean animated) {
        if (!isAdded() || weatherScene == null || dynamicContainer == null) {
            return;
        }
        if (!weatherScene.isReady()) {
            return;
        }
        this.offset = offset;
        this.offsetAnimated = animated;
        weatherScene.scheduleCartoonState(offset, animated);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the preference reads in onStart.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reapplies only after a background has been applied once and a name is remembered.
            // Exceptions are reported as analytics instead of being thrown.
            if (needsRefresh) {
                if (StringUtils.isNotEmpty(lastCityName)) {
                    updateBackground(lastCityName, lastIndex);
                }
            }
        } catch (Exception e) {
            HashMap<String, String> devices = new HashMap<>();
            devices.put("e", DeviceInfo.getInstance().getExceptionInfo(e));
            Analytics.onEvent("WeatherBgResumeException", devices);
        }
    }

    @Override
    public void onDestroy() {
        if (carouselTimer != null) {
            carouselTimer.cancel();
        }
        releaseResources();
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 舞台角色变更通知
     *
     * @param event 事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void roleChanged(RoleChangedEvent event) {
        if (!isAdded()) {
            return;
        }
        applyRole(event.role);
    }

    /**
     * 设置变更通知（动画开关）
     *
     * @param event 事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void spineSettingChanged(SpineSettingChangedEvent event) {
        if (!isAdded()) {
            return;
        }
        // Clearing the name makes the next updateBackground treat the pair as changed, so missing
        // files are requested again under the new Spine setting.
        lastCityName = "";
        spineEnabled = readSpineSetting();
        String name = getConditionCode(UserCity.getSelectCity());
        updateBackground(name, lastIndex);
    }

    /**
     * 皮肤文件解压完成通知
     *
     * @param event 事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void unzipFinished(UnzipFinishedEvent event) {
        if (!isAdded()) {
            return;
        }
        // Rechecks the current condition, because newly unpacked files can make its screen ready.
        String name = getConditionCode(UserCity.getSelectCity());
        updateBackground(name, lastIndex);
    }
}
