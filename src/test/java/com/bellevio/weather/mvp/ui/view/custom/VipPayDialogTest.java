/*
 * Runs the VIP pay dialog against the local test server. Setup builds the dialog with a membership
 * item as its "trans_data" argument and a callback that only counts successes and failures. It
 * then shows the dialog on a bare fragment activity and checks the name it displays. Both tests
 * expect exactly one failure, no success and a non-VIP account, whether the order starts from the
 * confirm button or a paid result comes in from WeChat.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.VipSku;
import com.bellevio.weather.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import app.account.TokenManager;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class VipPayDialogTest {

    /**
     * Written by the pay callback and polled from CityTestSupport.waitFor conditions. Atomics keep
     * each count visible whichever thread the callback runs on.
     */
    private final AtomicInteger failures = new AtomicInteger();
    private final AtomicInteger successes = new AtomicInteger();
    private VipPayDialog dialog;

    @Before
    public void showTheDialog() throws Exception {
        CityTestSupport.startServer();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipSku sku = new VipSku();
        sku.setId(3);
        sku.setName("月度会员");
        dialog = new VipPayDialog();
        Bundle args = new Bundle();
        args.putSerializable("trans_data", sku);
        dialog.setArguments(args);
        dialog.setPayCallback(new VipPayDialog.PayCallback() {
            @Override
            public void onSuccess() {
                successes.incrementAndGet();
            }

            @Override
            public void onFailure2() {
                failures.incrementAndGet();
            }
        });
        dialog.showDialog(activity);
        // Idling the main looper runs the work queued by showDialog, so getDialog() and its views
        // exist on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = dialog.getDialog().findViewById(R.id.tv_vip_name);
        assertEquals("月度会员", name.getText().toString());
    }

    @Test
    public void orderingAnswersUnpaid() throws Exception {
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        // The answer arrives asynchronously, so the test polls until the failure count reaches
        // one.
        CityTestSupport.waitFor(() -> failures.get() == 1);
        assertEquals(0, successes.get());
        assertFalse(TokenManager.getInstance().isVip());
    }

    @Test
    public void weChatPaidResultStillNeedsTheServersVip() throws Exception {
        PayResp resp = new PayResp();
        // errCode 0 is the SDK's success code, so this is a paid report.
        resp.errCode = 0;
        // the SDK's answer as WeChat hands it to the screen (the SDK's own handleIntent does not
        // load on this JVM: its classes fail verification)
        Robolectric.buildActivity(WXPayEntryActivity.class).get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        // Even a paid report is expected to end in the failure callback and leave the account
        // without VIP.
        CityTestSupport.waitFor(() -> failures.get() == 1);
        assertEquals(0, successes.get());
        assertFalse(TokenManager.getInstance().isVip());
    }
}
