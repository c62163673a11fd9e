/*
 * Checks the order of the app's start-up. With a plain Application context,
 * WeatherApplication.onCreate must throw at the native licence check before any ad or analytics
 * SDK is initialised. Under WeatherTestApplication with the shadow's test keys, initThirdSdks must
 * start each SDK with the ids from remote config and register the push token with the server. The
 * second test points the app at a local ApiStandInServer through system properties, and its
 * finally block always stops the server and clears those properties.
 */
package com.bellevio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.huawei.hms.aaid.HmsInstanceId;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.commonsdk.UMConfigure;

import app.account.RemoteConfigLoader;
import app.weather.text.PreferenceUtils;
import data.ShadowWeatherNativeManager;
import stub.server.ApiStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WeatherApplicationTest {

    @Test
    @Config(application = android.app.Application.class)
    public void startStopsAtTheLicenceCheckBeforeAnySdk() {
        Context context = RuntimeEnvironment.getApplication();
        // The privacy guide is marked agreed first, so only the licence check can be what keeps
        // the SDKs from starting.
        PreferenceUtils.putBoolean(context, "agreed_privacy_guide", true);
        // Built by hand and attached to the Robolectric context so that WeatherApplication's own
        // onCreate runs, while the test's application stays a plain android.app.Application.
        WeatherApplication app = new WeatherApplication();
        app.attachBaseContext(context);
        try {
            app.onCreate();
            fail("the start went past the licence check");
        } catch (UnsatisfiedLinkError expected) {
            // the native licence library is not in this tree
        }
        // Both checks show that the throw came before SDK init: neither TTAdSdk nor UMConfigure
        // reports being initialised.
        assertFalse(TTAdSdk.isInitSuccess());
        assertFalse(UMConfigure.isInit());
    }

    @Test
    // the CSJ stand-in instrumented too: an own sandbox, so no other test has started the SDKs here
    @Config(application = WeatherTestApplication.class, shadows = ShadowWeatherNativeManager.class,
            instrumentedPackages = {"com.bellevio.weather.manager", "com.bellevio.weather.WeatherApplication",
                    "com.bytedance.sdk.openadsdk"})
    public void sdksStartOnceTheGuideIsAgreedAndThePushTokenIsUploaded() throws Exception {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // not agreed at start: no SDK was touched
        assertFalse(TTAdSdk.isInitSuccess());
        assertFalse(GDTAdSdk.isInitialized());

        // Built with the same TEST_KEY and TEST_IV that the shadow supplies, so the server and the
        // app share one key pair.
        ApiStandInServer server = new ApiStandInServer(ApiStandInServer.DEFAULT_DATA,
                ShadowWeatherNativeManager.TEST_KEY, ShadowWeatherNativeManager.TEST_IV);
        String url = server.start();
        // Both base URLs point at the one local server, with the config one under config/. The
        // finally block clears them so that later tests in the same JVM do not inherit them.
        System.setProperty("stub.api.url", url);
        System.setProperty("stub.config.url", url + "config/");
        try {
            // a Huawei device takes the HMS push branch
            ShadowBuild.setManufacturer("HUAWEI");
            ShadowBuild.setBrand("HUAWEI");
            // RomUtils keeps the detected ROM in its static bean field. Nulling that field forces
            // detection to run again, so the HUAWEI manufacturer and brand set above are seen.
            Field romInfo = RomUtils.class.getDeclaredField("bean");
            romInfo.setAccessible(true);
            romInfo.set(null, null);
            City city = new City();
            city.setCode("101010100");
            city.setLat(39.9);
            city.setLon(116.4);
            UserCity.setGpsCity(city);

            // the ad ids an earlier start fetched
            RemoteConfigLoader.fetchAllConfigs();
            // Waits for the fetch with up to 100 tries 50 ms apart, about 5 s, and then carries on
            // either way; if the config never came, the id asserts below fail.
            for (int i = 0; i < 100 && RemoteConfigLoader.getConfig("sktq_ad_base_info") == null; i++) {
                Thread.sleep(50);
            }

            PreferenceUtils.putBoolean(WeatherApplication.getContext(), "agreed_privacy_guide", true);
            app.initThirdSdks();

            // A count of exactly 1 shows the ad SDK was initialised once, not once on each start
            // path.
            assertEquals(1, TTAdSdk.getInitCount());
            assertTrue(GDTAdSdk.isInitialized());
            assertEquals("gdt_app_0001", GDTAdSdk.getAppId());
            assertEquals(8, GlobalSetting.getChannel());
            assertTrue(UMConfigure.isInit());
            assertTrue(com.baidu.mapapi.SDKInitializer.isInitialized());
            assertEquals("bd_app_0001", com.baidu.mobads.sdk.api.BDAdConfig.getCurrent().getAppsid());
            assertEquals("test-http_dns_id", j9.b_2.getConfig().getDnsId());

            String register = "POST /weatherpush/api/userPushInfo/register";
            // Each try idles the main looper, so callbacks posted there can run and send the
            // upload, then sleeps 50 ms. The request log holds entries as the method followed by
            // the path.
            for (int i = 0; i < 100 && !server.getRequests().contains(register); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertTrue(server.getRequests().contains(register));
            // The stored push_token must equal the token that HmsInstanceId returns for the same
            // app id and scope.
            assertEquals(HmsInstanceId.getInstance(app).getToken("YOUR_HMS_APP_ID", "HCM"),
                    PreferenceUtils.getString(WeatherApplication.getContext(), "push_token", null));
        } finally {
            server.stop();
            System.clearProperty("stub.api.url");
            System.clearProperty("stub.config.url");
        }
    }
}
