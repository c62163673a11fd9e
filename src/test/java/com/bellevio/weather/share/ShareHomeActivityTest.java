/*
 * Drives the share screen under Robolectric with native graphics so a poster bitmap can really
 * render. It swaps the static WeChat API in the share helper for a reflective proxy that appends
 * every request it receives to a list. setUp clears the city lists and the weather cache before
 * installing the proxy. Each test reads requests from that list in the order its clicks produced
 * them, and tearDown empties the static field again. A second test checks that tapping a page of
 * the shared-page adapter opens the image preview dialog with a drawable.
 */
package com.bellevio.weather.share;

import static com.bellevio.weather.CityTestSupport.cacheWeather;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.activity.ShareHomeActivity;
import com.bellevio.weather.mvp.ui.adapter.SharedPageAdapter;
import com.bellevio.weather.mvp.ui.view.custom.ImagePreviewDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.share.wx.WeChatShareHelper;
import app.weather.text.DatabaseHelper;
import com.bellevio.weather.CityTestSupport;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import data.WeatherRepository;

/**
 * Sharing a city's weather from the share screen: the poster as an image, and the mini-program
 * link, each handed to WeChat (the test's own IWXAPI, as an installed WeChat would take it). The
 * link's cover is decoded for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class ShareHomeActivityTest {

    /**
     * Requests captured by the proxy, in send order; each test instance has its own list, so index
     * 0 is the first send of the current test.
     */
    private final List<BaseReq> sent = new ArrayList<>();
    /**
     * Kept so tearDown can null the same static field that setUp replaced.
     */
    private Field apiField;

    @Before
    public void setUp() throws Exception {
        // Called before any activity is built; the returned server is not kept here.
        TestApiServer.get();
        // Clears static city and weather state left by earlier tests, so the activity sees only
        // the city this test saves and caches.
        UserCity.setGpsCity(null);
        UserCity.setCities(null);
        WeatherRepository.weatherInfoMap.clear();
        apiField = recordWeChat(sent);
    }

    /** Puts a WeChat API in WeChatShareHelper that records what is sent; returns its field. */
    public static Field recordWeChat(List<BaseReq> sent) throws Exception {
        // getDeclaredField finds the field whatever its access, setAccessible lets the test write
        // it, and the null target works because the field is static.
        Field apiField = WeChatShareHelper.class.getDeclaredField("api");
        apiField.setAccessible(true);
        // The proxy dispatches on the method name alone, so every overload of sendReq lands in one
        // branch, where args[0] is the request.
        apiField.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "sendReq":
                    sent.add((BaseReq) args[0]);
                    return true;
                case "getWXAppSupportAPI":
                    // A fixed int answers the supported-API query; the tests read it nowhere else.
                    return 0x28000800;
                case "isWXAppInstalled":
                case "registerApp":
                    return true;
                default:
                    // Any other method returns false when its return type is primitive boolean and
                    // null otherwise, so a boolean result is never unboxed from null.
                    return method.getReturnType() == boolean.class ? false : null;
            }
        }));
        return apiField;
    }

    @After
    public void tearDown() throws Exception {
        // Resets the static field so later tests in the same JVM do not send through this test's
        // list.
        apiField.set(null, null);
    }

    @Test
    public void sharesTheCityPosterAsAnImageAndTheLinkToWeChat() throws Exception {
        // The city is saved in the database and its weather cached, so the activity, given only
        // the city id, finds both.
        City city = new City("101280601", "深圳", "广东", "深圳", false);
        DatabaseHelper.getInstance().save(city);
        WeatherInfo info = cacheWeather(city);

        Intent intent = new Intent().putExtra("cityId", city.getId());
        ShareHomeActivity activity = Robolectric.buildActivity(ShareHomeActivity.class, intent).setup().get();
        // Checks that the row is shown before it is clicked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_wx_ll).getVisibility());

        // The poster's background comes in before the image share is allowed.
        CityTestSupport.waitFor(() -> {
            // Each poll clicks again, and polling stops at the first recorded request, so
            // sent.get(0) is the image share.
            activity.findViewById(R.id.share_wx_ll).performClick();
            return !sent.isEmpty();
        });
        SendMessageToWX.Req image = (SendMessageToWX.Req) sent.get(0);
        assertTrue(image.message.mediaObject instanceof WXImageObject);
        // The image share goes to the timeline scene even though it comes from the share_wx_ll
        // row.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);

        // This click is not polled: the link share must be sent at once, landing at index 1 after
        // the image.
        activity.findViewById(R.id.share_timeline_ll).performClick();
        SendMessageToWX.Req link = (SendMessageToWX.Req) sent.get(1);
        assertTrue(link.message.mediaObject instanceof WXMiniProgramObject);
        assertTrue(link.message.title.contains("深圳"));
        // A non-empty thumbData shows that the cover was encoded into bytes.
        assertTrue(link.message.thumbData.length > 0);
    }

    @Test
    public void aTappedPageOpensItsPicturePreview() {
        // A bare Activity is enough as context because the adapter is used on its own, without
        // ShareHomeActivity.
        Activity activity = Robolectric.setupActivity(Activity.class);
        SharedPageAdapter adapter = new SharedPageAdapter(activity);
        // Only page 0 has a bitmap; the two null entries give the adapter three pages while the
        // test touches only the first.
        adapter.setBitmaps(Arrays.asList(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null, null));
        // instantiateItem adds the page to the given container; its result is cast to the page
        // View here.
        View page = (View) adapter.instantiateItem(new FrameLayout(activity), 0);
        page.findViewById(R.id.photo_view).performClick();

        // The latest dialog Robolectric saw shown is the one the click opened.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof ImagePreviewDialog && preview.isShowing());
        // A non-null drawable shows that the 4x4 bitmap of page 0 reached the preview's image
        // view.
        assertNotNull(((ImageView) preview.findViewById(R.id.imageview_head_big)).getDrawable());
    }
}
