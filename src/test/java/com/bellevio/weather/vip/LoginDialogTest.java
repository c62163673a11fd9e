/*
 * Exercises the login dialog on a bare FragmentActivity and the VIP screen with no logged-in user.
 * The dialog test shows the dialog, idles the main looper so the fragment's dialog exists, tries
 * WeChat login with the agreement box unchecked, then closes it. A one-element array records the
 * close callback from the lambda.
 */
package com.bellevio.weather.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.VipActivity;
import com.bellevio.weather.mvp.ui.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The login prompt: WeChat login waits for the agreement box, and the close icon tells its
 * listener and dismisses the prompt. The VIP screen of a user with no VIP offers to open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class LoginDialogTest {

    @Test
    public void wechatLoginNeedsAgreementAndCloseDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginDialog dialog = new LoginDialog();
        // An array because a lambda can capture only effectively final locals, yet it must set the
        // flag.
        boolean[] closed = new boolean[1];
        dialog.setCloseListener(() -> closed[0] = true);
        dialog.showDialog(activity);
        // Idling runs the pending fragment transaction, so getDialog() returns the shown dialog on
        // the next lines.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.ll_wx_login).performClick();
        // With the agreement box unchecked, the click shows this toast and the dialog stays up.
        assertEquals("请同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isDialogShowing());

        dialog.getDialog().findViewById(R.id.iv_close).performClick();
        // Dismissal is carried out through the main looper, so the looper is idled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertFalse(dialog.isDialogShowing());
    }

    @Test
    public void vipScreenShowsUnpaid() {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With no user, the name shows the guest label and the expiry line offers membership to
        // remove ads.
        assertEquals("游客", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        assertEquals("开通会员免广告", ((TextView) activity.findViewById(R.id.text_expire)).getText().toString());
    }
}
