/*
 * Opens the settings screen and the pages behind its rows under Robolectric, checking that each
 * tap reaches the right screen and each control changes its stored setting, dialog or message.
 * Pages are SettingItemsActivity instances whose "settingItemFragment" extra picks the content.
 * Tests reach them either by tapping a row and replaying the recorded intent, or by starting them
 * directly with that extra. Main-looper idling flushes posted work after each tap, and
 * network-backed steps also wait in real time for the TestApiServer's reply. Activities are
 * started through Screens and shut in close().
 */
package com.bellevio.weather.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.db.model.User;
import com.bellevio.weather.db.model.UserInfo;
import com.bellevio.weather.mvp.ui.activity.AlarmClockListActivity;
import com.bellevio.weather.mvp.ui.activity.PermissionCenterActivity;
import com.bellevio.weather.mvp.ui.activity.SettingItemsActivity;
import com.bellevio.weather.mvp.ui.activity.SettingsActivity;
import com.bellevio.weather.mvp.ui.activity.WebViewActivity;
import com.bellevio.weather.mvp.ui.view.LoginDialog;

import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bririlia.AccountLogoffFragment;
import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import event.LoginEvent;

/**
 * The settings list and the pages it opens: each row reaches its page, and each page changes
 * what it stands for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class SettingsScreensTest {

    private final Screens screens = new Screens();

    @After
    public void close() {
        screens.closeAll();
    }

    /**
     * Taps the view and lets the main looper run what the tap posted. Returns the intent of the
     * next activity the screen started, or null if it started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private SettingItemsActivity page(Intent intent) {
        // Idling after the start lets work the page posted during start-up finish before the test
        // looks for its views.
        SettingItemsActivity page = screens.start(SettingItemsActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String title(SettingItemsActivity page) {
        // Text of the page header.
        return ((TextView) page.findViewById(R.id.setting_title)).getText().toString();
    }

    @Test
    public void messageRowOpensThePageThatSwitchesReminders() {
        SettingsActivity settings = screens.start(SettingsActivity.class);
        // The row's recorded intent is replayed to open the page, since Robolectric does not start
        // it by itself.
        SettingItemsActivity page = page(click(settings, R.id.layout_item_message));
        assertEquals("消息推送", title(page));
        page.findViewById(R.id.iv_rain_icon).performClick();
        // One tap on the rain icon stores "0" under the "m_rain" setting.
        assertEquals("0", SettingItem.getByKey("m_rain").getValue());
    }

    @Test
    public void aboutPageShowsTheVersionChecksForUpdatesAndOpensTheAgreement() {
        SettingsActivity settings = screens.start(SettingsActivity.class);
        SettingItemsActivity page = page(click(settings, R.id.layout_item_about));
        assertEquals("关于我们", title(page));
        // Only the "V" prefix is checked, so the test holds for any version number.
        assertTrue(((TextView) page.findViewById(R.id.tv_version)).getText().toString().startsWith("V"));

        page.findViewById(R.id.update_lay).performClick();
        // One simulated second lets the update check reply and show its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("您当前是最新版本，无需更新", ShadowToast.getTextOfLatestToast());

        Intent web = click(page, R.id.user_agreement);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The agreement opens in WebViewActivity, with the page address in the "intent_uri" extra.
        assertTrue(web.getStringExtra("intent_uri").endsWith("userAgreement.html"));
    }

    @Test
    public void accountRowAsksAGuestToLogInAndALoginContinuesToTheAccountPage() {
        SettingsActivity settings = screens.start(SettingsActivity.class);
        settings.findViewById(R.id.layout_item_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean prompted = false;
        // Any attached LoginDialog whose dialog is showing sets the flag; other fragments leave it
        // unchanged.
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            prompted |= fragment instanceof LoginDialog && ((DialogFragment) fragment).getDialog().isShowing();
        }
        assertTrue(prompted);

        // The settings screen reacts to a LoginEvent posted on the bus by opening the account
        // page.
        RxBus.get().post(new LoginEvent(1, new UserInfo(), null));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingItemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("settingAccountFragment", next.getStringExtra("settingItemFragment"));
    }

    @Test
    public void accountPageLeadsToLogOff() {
        // Started straight on the account page through the extra, skipping the settings list.
        SettingItemsActivity page = page(new Intent().putExtra("settingItemFragment", "settingAccountFragment"));
        page.findViewById(R.id.action_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注销账号", title(page));
        // The log-off content is looked up in the platform fragment manager.
        assertTrue(page.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AccountLogoffFragment));
    }

    @Test
    public void aGuestsLogoutIsRefusedByTheServerAndSaysSo() throws Exception {
        // The test server treats requests as signed out, so the logout call is expected to fail.
        TestApiServer.get().setSignedIn(false);
        SettingItemsActivity page = page(new Intent().putExtra("settingItemFragment", "settingAccountFragment"));
        page.findViewById(R.id.rl_account_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SettingTipDialogFragment");
        dialog.getDialog().findViewById(R.id.confirm_btn).performClick();
        // The request finishes off the main thread. The loop therefore waits in real time, up to
        // 200 rounds of 25 ms, idling the main looper each round until the failure toast appears.
        for (int i = 0; i < 200 && !"网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Shows the failure followed an actual logout request reaching the server.
        assertTrue(TestApiServer.get().getRequests().contains("GET /user/v1/token/logout"));
    }

    @Test
    public void clearingTheCacheShowsItEmptied() {
        SettingsActivity settings = screens.start(SettingsActivity.class);
        settings.findViewById(R.id.layout_item_clear_cache).performClick();
        // One simulated second lets the clearing finish and the size label refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已使用0KB", ((TextView) settings.findViewById(R.id.text_cache)).getText().toString());
    }

    @Test
    public void alarmEntryOpensTheAlarmClocksAndTheirIntervalPageSetsTheInterval() {
        SettingsActivity settings = screens.start(SettingsActivity.class);
        // The view with id refresh_test_data is the row that opens the alarm list.
        Intent alarms = click(settings, R.id.refresh_test_data);
        assertEquals(AlarmClockListActivity.class.getName(), alarms.getComponent().getClassName());

        AlarmClockListActivity list = screens.start(AlarmClockListActivity.class, alarms);
        SettingItemsActivity page = page(click(list, R.id.interval_setting_layout));
        // The third option stores an interval of "3".
        page.findViewById(R.id.option3_layout).performClick();
        assertEquals("3", SettingItem.getByKey("m_clock_interval").getValue());
        // A fresh list screen from the same intent reads the saved interval and shows it.
        list = screens.start(AlarmClockListActivity.class, alarms);
        assertEquals("每3小时", ((TextView) list.findViewById(R.id.interval_text)).getText().toString());
    }

    @Test
    public void permissionRowExplainsAPermissionAndLeadsToTheSystemSettings() {
        SettingsActivity settings = screens.start(SettingsActivity.class);
        Intent center = click(settings, R.id.permission_layout);
        assertEquals(PermissionCenterActivity.class.getName(), center.getComponent().getClassName());

        PermissionCenterActivity activity = screens.start(PermissionCenterActivity.class, center);
        // The location row's label before it is tapped.
        assertEquals("去设置", ((TextView) activity.findViewById(R.id.tv_permission_location)).getText().toString());
        activity.findViewById(R.id.tv_permission_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The explanation dialog uses the "AlarmClockDeleteDialog" tag. Confirming it must open
        // the app's details page in system settings.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlarmClockDeleteDialog");
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void floatWindowRowAsksForTheOverlayPermission() {
        SettingsActivity settings = screens.start(SettingsActivity.class);
        // The row must be shown before it can be tapped.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_item_float_window).getVisibility());
        settings.findViewById(R.id.layout_item_float_window).performClick();
        // The start is read from the application's shadow rather than the activity's.
        Intent next = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
    }

    @Test
    public void signatureDialogCountsTheSignatureItOpensWith() {
        User user = User.getInstance();
        // Six characters, so the dialog must count the saved signature it opens with and show 6
        // against 32.
        user.setSignature("今天也是晴天");
        user.save();
        SettingItemsActivity page = page(new Intent().putExtra("settingItemFragment", "settingSignature"));
        page.findViewById(R.id.signature_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SettingTipDialogFragment");
        assertEquals("6/32", ((TextView) dialog.getDialog().findViewById(R.id.text_count_tv)).getText().toString());
    }
}
