package com.bellevio.weather.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.mvp.ui.activity.SpineSettingActivity;
import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.weather.text.PreferenceUtils;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import event.UnzipFinishedEvent;

/**
 * The scene background page: a downloaded theme is put to use at once; another one is downloaded
 * first and taken into use when its files are unpacked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class SpineSettingTest {

    private final Screens screens = new Screens();

    @After
    public void close() {
        screens.closeAll();
    }

    private static TextView action(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.action_txt);
    }

    @Test
    public void aDownloadedThemeIsUsedAndAnotherIsTakenWhenUnpacked() throws Exception {
        Context context = WeatherApplication.getContext();
        PreferenceUtils.putString(context, "sktq_dy_bg", "{\"themes\":["
                + "{\"theme\":\"sun\",\"bgName\":\"晴空\",\"downUrl\":\"http://127.0.0.1:9/sun.zip\"},"
                + "{\"theme\":\"rain\",\"bgName\":\"雨天\",\"downUrl\":\"http://127.0.0.1:9/rain.zip\"}]}");
        File sun = new File(context.getCacheDir(), "sktq/theme/sun/sun.zip");
        sun.getParentFile().mkdirs();
        sun.createNewFile();

        SpineSettingActivity activity = screens.start(SpineSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView themes = activity.findViewById(R.id.lv_theme);
        assertEquals(3, themes.getAdapter().getCount());

        TextView use = action(themes, 0);
        assertEquals("使用", use.getText().toString());
        use.performClick();
        assertEquals("sun", PreferenceUtils.getString(context, "weatherTheme", ""));
        assertTrue(PreferenceUtils.getBoolean(context, "weatherThemeChanged", false));
        assertEquals("已使用", action(themes, 0).getText().toString());

        TextView download = action(themes, 1);
        assertEquals("立即下载", download.getText().toString());
        download.performClick();
        RxBus.get().post(new UnzipFinishedEvent("rain"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rain", PreferenceUtils.getString(context, "weatherTheme", ""));
    }
}
