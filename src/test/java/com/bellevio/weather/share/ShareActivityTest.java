/*
 * Checks the air-quality photo share screen, with WeChat requests captured in a list. setUp hands
 * that list to ShareHomeActivityTest.recordWeChat, which returns a static Field that tearDown sets
 * back to null. The test builds a share model around a photo with a city and AQI and starts the
 * screen with it as the "trans_model" extra. It checks the card's values, then clicks both WeChat
 * entries and inspects the requests in order.
 */
package com.bellevio.weather.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.model.ShareAqiPhotoModel;
import com.bellevio.weather.mvp.model.ShareDataModel;
import com.bellevio.weather.mvp.ui.activity.ShareActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

/**
 * Sharing an air-quality photo: the photo card shows the city's AQI, and goes to WeChat as an
 * image (moments) or as the mini-program link (friends).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class ShareActivityTest {

    /**
     * Filled in send order, so index 0 holds the first click's request and index 1 the second's.
     */
    private final List<BaseReq> sent = new ArrayList<>();
    private Field apiField;

    @Before
    public void setUp() throws Exception {
        apiField = ShareHomeActivityTest.recordWeChat(sent);
    }

    @After
    public void tearDown() throws Exception {
        // A null target works because the field is static, and nulling it stops this test's
        // capture from reaching other tests.
        apiField.set(null, null);
    }

    @Test
    public void sharesTheAqiPhotoAsImageAndLink() {
        ShareAqiPhotoModel photo = new ShareAqiPhotoModel();
        photo.setCityName("深圳");
        photo.setAqiValue("42");
        photo.setQltyValue("优");
        photo.setAqiList(new ArrayList<>());
        ShareDataModel<ShareAqiPhotoModel> model = new ShareDataModel<>();
        model.setType(100);
        model.setTitle("空气质量");
        model.setTips("拍照分享空气");
        model.setBury("AqiPhotoShare");
        model.setData(photo);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("trans_model", model)).setup().get();
        // Runs the work the screen posts during setup before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("42", ((TextView) activity.findViewById(R.id.text_photo_aqi_value)).getText().toString());
        assertEquals("深圳", ((TextView) activity.findViewById(R.id.text_city)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_wx_layout).getVisibility());

        // Despite its id, this entry sends an image to the WXSceneTimeline scene.
        activity.findViewById(R.id.wx_friend_layout).performClick();
        SendMessageToWX.Req image = (SendMessageToWX.Req) sent.get(0);
        assertTrue(image.message.mediaObject instanceof WXImageObject);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);

        activity.findViewById(R.id.wx_layout).performClick();
        // The second entry sends the mini-program object instead of an image.
        assertTrue(((SendMessageToWX.Req) sent.get(1)).message.mediaObject instanceof WXMiniProgramObject);
    }
}
