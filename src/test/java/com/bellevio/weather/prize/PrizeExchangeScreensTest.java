/*
 * Exercises three prize screens against the shared test API server, resetting its task data before
 * and after each test. Lists load asynchronously, so await sleeps and idles the main looper until
 * a condition holds. laidOut forces a layout so rows exist as child views before their buttons are
 * clicked. Toasts are cleared between steps so each wait sees the answer to the latest click, not
 * an earlier one.
 */
package com.bellevio.weather.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.CharmExchangeActivity;
import com.bellevio.weather.mvp.ui.activity.ExchangeSmsActivity;
import com.bellevio.weather.mvp.ui.activity.PrizeDescActivity;
import com.bellevio.weather.mvp.ui.activity.PrizeExchangeActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.presenter.ExchangeSmsPresenter;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;

/**
 * The prize exchange, its SMS form and the charm exchange list, served by the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class PrizeExchangeScreensTest {

    @Before
    public void setUp() throws Exception {
        // Reset on both sides so this class neither sees nor leaves exchanges on the shared
        // server.
        TestApiServer.get().resetTasks();
    }

    @After
    public void tearDown() throws Exception {
        TestApiServer.get().resetTasks();
    }

    /**
     * Makes up to 400 passes of 25 ms, about ten seconds. On timeout it returns quietly, which is
     * why each call is followed by its own assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Raw ints passed as measure specs carry the UNSPECIFIED mode with sizes 1000 and 2000, and
     * the layout then binds rows so getChildAt works. It is called again before later clicks so
     * the rows match the list after the previous exchange.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void prizesListedExchangedAndRecorded() throws Exception {
        PrizeExchangeActivity activity = Robolectric.buildActivity(PrizeExchangeActivity.class).setup().get();
        RecyclerView prizes = activity.findViewById(R.id.rv_prize_exchange);
        await(() -> prizes.getAdapter().getItemCount() == 3);
        assertEquals(3, prizes.getAdapter().getItemCount());
        laidOut(prizes);
        assertEquals("锁屏时钟", ((TextView) prizes.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

        // 300 energy: the clock (200) is exchanged, then the skin (150) is short of energy
        prizes.getChildAt(0).findViewById(R.id.tv_exchange).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Without this reset the next await would return at once on the earlier success toast.
        ShadowToast.reset();
        laidOut(prizes).getChildAt(1).findViewById(R.id.tv_exchange).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("能量不足", ShadowToast.getTextOfLatestToast());

        // the SMS prize, with energy left, opens its form; a prize's icon its description
        laidOut(prizes).getChildAt(2).findViewById(R.id.tv_exchange).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExchangeSmsActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals(23, sms.getIntExtra("functionId", 0));
        // No wait here: the icon is expected to start the description screen directly on the
        // click.
        prizes.getChildAt(0).findViewById(R.id.img_exchange_icon).performClick();
        Intent desc = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrizeDescActivity.class.getName(), desc.getComponent().getClassName());
        assertEquals(2, desc.getIntExtra("functionType", 0));

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView records = activity.findViewById(R.id.rv_exchange_record);
        // The record tab loads on its own, and its one entry is the clock exchanged above.
        await(() -> records.getAdapter().getItemCount() == 1);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("锁屏时钟", ((TextView) laidOut(records).getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void smsOrderSubmittedWithAreaFromTree() throws Exception {
        // Uses the same functionId the prize list put on the SMS intent above.
        Intent intent = new Intent().putExtra("functionId", 23).putExtra("functionType", 6);
        ExchangeSmsActivity activity = Robolectric.buildActivity(ExchangeSmsActivity.class, intent).setup().get();
        // each province has its cities' areas, the last one's too
        ExchangeSmsPresenter presenter = new ExchangeSmsPresenter(activity, activity);
        // A separate presenter over the same activity is started by hand so its province and area
        // getters can be read.
        presenter.start();
        assertEquals(Arrays.asList("广东", "黑龙江"), presenter.getProvinces());
        // getAreaTree().get(i) belongs to province i and holds one list of areas per city. The
        // first province has two cities with one area each.
        assertEquals(Arrays.asList(Arrays.asList("广州"), Arrays.asList("深圳")), presenter.getAreaTree().get(0));
        assertEquals(Arrays.asList(Arrays.asList("哈尔滨")), presenter.getAreaTree().get(1));

        ((EditText) activity.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380013");
        activity.findViewById(R.id.tv_submit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A seven-digit phone number is refused with a toast and the form stays open.
        assertEquals("请填写正确的姓名和手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Cleared so the next wait stops on the reply to the corrected number.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        activity.findViewById(R.id.tv_submit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("亲情短信兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void charmExchangesListed() throws Exception {
        CharmExchangeActivity activity = Robolectric.buildActivity(CharmExchangeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("好运符", ((TextView) laidOut(list).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
