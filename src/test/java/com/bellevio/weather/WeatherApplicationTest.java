package com.bellevio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.UMConfigure;

import app.weather.text.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WeatherApplicationTest {

    @Test
    @Config(application = android.app.Application.class)
    public void startStopsAtTheLicenceCheckBeforeAnySdk() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putBoolean(context, "agreed_privacy_guide", true);
        WeatherApplication app = new WeatherApplication();
        app.attachBaseContext(context);
        try {
            app.onCreate();
            fail("the start went past the licence check");
        } catch (UnsatisfiedLinkError expected) {
            // the native licence library is not in this tree
        }
        assertFalse(TTAdSdk.isInitSuccess());
        assertFalse(UMConfigure.isInit());
    }

    @Test
    @Config(application = WeatherTestApplication.class, shadows = ShadowWeatherNativeManager.class,
            instrumentedPackages = {"com.bellevio.weather.manager", "com.bellevio.weather.WeatherApplication"})
    public void sdksStartOnceAfterThePrivacyGuideIsAgreed() {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // not agreed yet: the start left every SDK alone
        assertFalse(TTAdSdk.isInitSuccess());
        assertFalse(GDTAdSdk.isInitialized());

        PreferenceUtils.putBoolean(WeatherApplication.getContext(), "agreed_privacy_guide", true);
        app.initThirdSdks();

        assertEquals(1, TTAdSdk.getInitCount());
        assertTrue(GDTAdSdk.isInitialized());
        assertEquals(8, GlobalSetting.getChannel());
        assertTrue(UMConfigure.isInit());
        assertTrue(com.baidu.mapapi.SDKInitializer.isInitialized());
        assertNotNull(com.baidu.mobads.sdk.api.BDAdConfig.getCurrent());
        assertEquals("test-http_dns_id", j9.b_2.getConfig().getDnsId());
    }
}
