/*
 * Tests the air quality screen, its ranking screen and the message history in Robolectric, with
 * data served by the API server that TestApiServer.get() returns. Each test opens a screen from an
 * intent, waits with waitFor for the asynchronously loaded views to fill, then checks the texts,
 * the background drawables and the requests the server recorded. FileProvider's static root cache
 * is cleared around every test so that the camera test resolves its folders against the current
 * test's context.
 */
package com.bellevio.weather.details;

import static com.bellevio.weather.CityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.model.AqiTransModel;
import com.bellevio.weather.mvp.ui.activity.AqiActivity;
import com.bellevio.weather.mvp.ui.activity.AqiRankingActivity;
import com.bellevio.weather.mvp.ui.activity.SecyMessageActivity;
import com.bellevio.weather.mvp.ui.view.custom.AqiTipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDrawable;

import java.lang.reflect.Field;
import java.util.Map;


import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import stub.server.ApiStandInServer;

/**
 * The air quality screen, its national ranking and the message history, each fed by the API
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class AirQualityScreensTest {

    /**
     * The server records each request as a string such as "GET /weatherinfo/api/air/info/…", which
     * the tests search with contains.
     */
    private ApiStandInServer server;

    @Before
    public void startServer() throws Exception {
        ShadowWeatherNativeManager.forgetInstance();
        server = TestApiServer.get();
    }

    /** FileProvider keeps the roots it read in a static map, and each test has other folders. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The private field is read by reflection; if FileProvider has no field by this name,
        // getDeclaredField throws and every test fails during setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Builds the intent AqiActivity reads: an AqiTransModel under "trans_model", with the
     * component set to the activity inside the app's package.
     */
    private static AqiActivity openAqi(String code, String name) {
        AqiTransModel model = new AqiTransModel();
        model.setCityCode(code);
        model.setCityName(name);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("trans_model", model);
        intent.setClassName("com.bellevio.weather", AqiActivity.class.getName());
        return Robolectric.buildActivity(AqiActivity.class, intent).setup().get();
    }

    @Test
    public void airQualityOfACityShowsItsIndexLevelAndColour() throws Exception {
        // Shenzhen's index stays within 28..48 whatever the day: level 优, the green colours.
        AqiActivity activity = openAqi("101280601", "深圳");
        TextView value = activity.findViewById(R.id.aqi_value);
        // The data arrives off the main thread, so the test waits for the value text to be filled
        // before parsing it.
        waitFor(() -> value.getText().length() > 0);

        int aqi = Integer.parseInt(value.getText().toString());
        assertTrue(aqi >= 28 && aqi <= 48);
        assertEquals("优", ((TextView) activity.findViewById(R.id.aqi_level_text)).getText().toString());
        // getCreatedFromResId reports which drawable resource built the background, so the colour
        // is checked by resource id rather than by pixels.
        ShadowDrawable background = shadowOf(activity.findViewById(R.id.aqi_bg_layout).getBackground());
        assertEquals(R.drawable.bg_aqi_green, background.getCreatedFromResId());
        assertTrue(server.getRequests().contains("GET /weatherinfo/api/air/info/101280601"));

        // A pollutant opens its tips dialog.
        activity.findViewById(R.id.pm25_layout).performClick();
        // Idling the main looper runs the click's posted work, so the dialog fragment has been
        // added before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        AqiTipsDialog tips = null;
        // The loop keeps the last AqiTipsDialog it finds; if there is none, tips stays null and
        // the next line fails with a NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AqiTipsDialog) {
                tips = (AqiTipsDialog) fragment;
            }
        }
        assertEquals(activity.getString(R.string.aqi_indicator_name) + "PM25", ((TextView) tips.getDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aCityTheServerDoesNotKnowOffersARetry() throws Exception {
        // The server has no data for this code, so only the error view appears.
        AqiActivity activity = openAqi("000000000", "无");
        View error = activity.findViewById(R.id.tv_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, ((TextView) activity.findViewById(R.id.aqi_value)).getText().length());
    }

    @Test
    public void theCameraWritesItsPhotoThroughTheFileProvider() {
        AqiActivity activity = openAqi("101280601", "深圳");
        // The permission result is delivered directly with request code 200 and CAMERA granted,
        // which makes the activity start the camera for a result.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content scheme with the authority "com.bellevio.weather.fileProvider" shows the output
        // went through FileProvider rather than a file URI.
        assertEquals("content", output.getScheme());
        assertEquals("com.bellevio.weather.fileProvider", output.getAuthority());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    @Test
    public void rankingListsCitiesFromCleanestAndOpensOne() throws Exception {
        AqiActivity aqi = openAqi("101280601", "深圳");
        // In Robolectric the click only records the started intent, so the ranking screen is then
        // built from that recorded intent with the extras exactly as the activity set them.
        aqi.findViewById(R.id.rank_layout).performClick();
        Intent next = shadowOf(aqi).getNextStartedActivity();
        assertEquals(AqiRankingActivity.class.getName(), next.getComponent().getClassName());

        AqiRankingActivity ranking = Robolectric.buildActivity(AqiRankingActivity.class, next).setup().get();
        assertEquals("空气质量排行榜", ranking.getTitle().toString());
        // The top and bottom cities are the cleanest and the most polluted in the served ranking.
        TextView top = ranking.findViewById(R.id.tv_top_city);
        waitFor(() -> top.getText().length() > 0);
        assertEquals("深圳", top.getText().toString());
        assertEquals("哈尔滨", ((TextView) ranking.findViewById(R.id.tv_bottom_city)).getText().toString());

        RecyclerView list = ranking.findViewById(R.id.rv_ranking);
        // A RecyclerView creates no rows until it is measured and laid out; 4000 pixels of height
        // let all five rows bind, so getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(5, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        // The second row opens its city, and the AqiTransModel carried under "trans_model" holds
        // that row's code.
        AqiTransModel opened = (AqiTransModel) shadowOf((Activity) ranking).getNextStartedActivity().getSerializableExtra("trans_model");
        assertEquals("101280101", opened.getCityCode());
    }

    @Test
    public void messageHistoryGroupsTodaysWarnings() throws Exception {
        SecyMessageActivity activity = Robolectric.buildActivity(SecyMessageActivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.secy_msg_view);
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
        // One day of messages plus the footer row.
        assertEquals(2, groups.getAdapter().getItemCount());
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 4000);
        // The first row is the group header of today's messages.
        assertEquals("今天", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }
}
