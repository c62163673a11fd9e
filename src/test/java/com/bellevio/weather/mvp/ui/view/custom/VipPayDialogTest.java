package com.bellevio.weather.mvp.ui.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.db.model.VipSku;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import app.account.TokenManager;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class VipPayDialogTest {

    @Test
    public void payingAnswersUnpaidAndLeavesNoVip() throws Exception {
        CityTestSupport.startServer();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipSku sku = new VipSku();
        sku.setId(3);
        sku.setName("月度会员");
        VipPayDialog dialog = new VipPayDialog();
        Bundle args = new Bundle();
        args.putSerializable("trans_data", sku);
        dialog.setArguments(args);
        AtomicInteger failures = new AtomicInteger();
        dialog.setPayCallback(new VipPayDialog.PayCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure2() {
                failures.incrementAndGet();
            }
        });
        dialog.showDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = dialog.getDialog().findViewById(com.bellevio.weather.R.id.tv_vip_name);
        assertEquals("月度会员", name.getText().toString());

        dialog.getDialog().findViewById(com.bellevio.weather.R.id.btn_confirm).performClick();
        CityTestSupport.waitFor(() -> failures.get() == 1);
        assertFalse(TokenManager.getInstance().isVip());
    }
}
