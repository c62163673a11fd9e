/*
 * Drives the main screen under Robolectric against the local test API server. Each test builds
 * MainActivity, or a bare AppCompatActivity hosting one fragment. It then taps views or posts
 * RxBus tab events and idles the main looper before asserting on what the fragments show. The
 * helpers shownPage and selectedTab report which bottom tab is marked and which page it holds.
 * Profile-menu screens are reached through tapEntry, which returns the intent a menu tap starts so
 * the test can build that screen from it. Tests that sign in clear the login data in a finally
 * block, so a failed wait still leaves no token behind.
 */
package com.bellevio.weather.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.appwidget.WeatherAppWidgetProvider;
import com.bellevio.weather.db.model.CommonEntry;
import com.bellevio.weather.db.model.DesktopSkin;
import com.bellevio.weather.db.model.Role;
import com.bellevio.weather.db.model.TabDetail;
import com.bellevio.weather.db.model.Configuration;
import com.bellevio.weather.db.model.VipSku;
import com.bellevio.weather.mvp.ui.fragment.FarmFragment;
import com.bellevio.weather.mvp.ui.fragment.FeedTabFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.TokenManager;

import app.account.TokenManager;
import app.util.ApiClient;
import app.weather.text.PreferenceUtils;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import data.ShadowWeatherNativeManager;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.fragment.CalendarFragment;
import com.bellevio.weather.mvp.ui.fragment.ForecastTabFragment;
import com.bellevio.weather.mvp.ui.fragment.HomeFragment;
import com.bellevio.weather.mvp.ui.fragment.MainLazyFragment;
import com.bellevio.weather.mvp.ui.fragment.ProfileFragment;
import com.bellevio.weather.mvp.ui.view.custom.BackDialog;
import com.bellevio.weather.mvp.ui.view.custom.VipPayDialog;
import com.bellevio.weather.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.hwangjr.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import data.TestApiServer;
import data.WeatherRepository;
import event.TabChangeEvent;

/**
 * In the same sandbox as SplashActivityTest (see there).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherTestApplication.class, shadows = ShadowWeatherNativeManager.class,
        instrumentedPackages = {"com.bellevio.weather.manager", "com.bellevio.weather.WeatherApplication",
                "com.bellevio.weather.helper"})
public class MainActivityTest {

    /** The main screen comes up with a city saved (without one the start goes to add-city). */
    @Before
    public void saveCity() throws Exception {
        TestApiServer.get();
        CityTestSupport.startServer();
        // The last constructor argument is the GPS flag; false saves this as a chosen city, not a
        // located one.
        CityTestSupport.saveCity(new City("101020100", "上海", "上海", "上海", false));
    }

    /** The page the shown tab holds: the weather home, or the page its lazy tab loaded. */
    private static Class<?> shownPage(MainActivity activity) {
        // Idles first so fragment transactions queued by a tap or an event are committed before
        // the fragment list is read.
        ShadowLooper.idleMainLooper();
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // Only visible fragments tagged with the "tab_" prefix are bottom-tab pages; hidden
            // tabs and fragments under other tags, such as dialogs, are passed over.
            if (tab.isHidden() || tab.getTag() == null || !tab.getTag().startsWith("tab_")) {
                continue;
            }
            // The weather home is added directly as the tab, while every other tab is a wrapper
            // whose real page sits in its child manager's container.
            if (tab instanceof HomeFragment) {
                return HomeFragment.class;
            }
            // Throws if the wrapper has not loaded a page into its container yet, so callers check
            // only tabs that were opened.
            return tab.getChildFragmentManager().findFragmentById(R.id.container).getClass();
        }
        // Null when no tab page is visible.
        return null;
    }

    // Index of the one selected child of the bottom tab bar, or -1 when none is selected.
    private static int selectedTab(MainActivity activity) {
        LinearLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
        int selected = -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).isSelected()) {
                // Fails if a second child is also selected, so the helper checks that exactly one
                // tab is marked instead of returning the first it meets.
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void bottomTabsSwitchByTapByExtraAndByTabChangeEvent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The extra is a string and zero-based: "3" is the fourth tab, the profile page in the
        // four-tab bar.
        intent.putExtra("choose_tab", "3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
        // No configuration stored: weather, 15 days, calendar, profile; the extra chose the profile tab.
        assertEquals(4, tabs.getChildCount());
        assertEquals(3, selectedTab(activity));
        assertEquals(ProfileFragment.class, shownPage(activity));

        // A tap both marks the tab and swaps the shown page, so both helpers are checked after it.
        tabs.getChildAt(1).performClick();
        assertEquals(1, selectedTab(activity));
        assertEquals(ForecastTabFragment.class, shownPage(activity));

        tabs.getChildAt(0).performClick();
        assertEquals(HomeFragment.class, shownPage(activity));

        // The 15-day page's calendar link posts tab 7.
        RxBus.get().post(new TabChangeEvent(7));
        ShadowLooper.idleMainLooper();
        // Event 7 is not a bar index: with four tabs it lands on index 2, the calendar.
        assertEquals(2, selectedTab(activity));
        assertEquals(CalendarFragment.class, shownPage(activity));
    }

    @Test
    public void backShowsExitDialogWhoseExitButtonClosesTheApp() throws Exception {
        // The back dialog reads the GPS city's cached weather, so the map entry is put in after
        // the screen is up but before back is pressed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        City city = UserCity.getGpsCity();
        WeatherInfo info = CityTestSupport.cacheWeather(city);
        // Publish time set to 08:05:45 today; the dialog drops the seconds and shows "08:05"
        // followed by the publish suffix.
        Calendar published = Calendar.getInstance();
        published.set(Calendar.HOUR_OF_DAY, 8);
        published.set(Calendar.MINUTE, 5);
        published.set(Calendar.SECOND, 45);
        info.setCreateTime(published.getTimeInMillis());
        WeatherRepository.weatherInfoMap.put(city.getId(), info);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        BackDialog dialog = (BackDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(BackDialog.class.getSimpleName());
        assertNotNull(dialog);
        // Back alone only shows the dialog; the screen stays open until the dialog's control is
        // tapped.
        assertFalse(activity.isFinishing());
        assertEquals("08:05发布", ((TextView) dialog.getDialog().findViewById(R.id.tv_publish_time)).getText().toString());

        // tv_dismiss is the exit control here: its click finishes the activity.
        dialog.getDialog().findViewById(R.id.tv_dismiss).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // on-screen positions can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(2131296381)).getText().toString();
    }

    // Main screen opened on the profile tab, with the looper idled so the page's first loads have
    // been posted.
    private static MainActivity profilePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("choose_tab", "3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the profile menu's entry of the type; returns the screen it starts. */
    private static Intent tapEntry(MainActivity activity, String type) {
        GridView menu = activity.findViewById(R.id.menuGrid);
        int entry = 0;
        // The loop has no end check, so the requested type must be present in the menu adapter.
        while (!type.equals(((CommonEntry) menu.getAdapter().getItem(entry)).getType())) {
            entry++;
        }
        // Clearing earlier started intents makes getNextStartedActivity return the one this click
        // starts, not one left over from opening the page.
        shadowOf(activity).clearNextStartedActivities();
        // The clicked view is passed as null; position and id are both the entry index.
        menu.performItemClick(null, entry, entry);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void profileEntriesOpenScreensListingWhatTheStandInServes() throws Exception {
        MainActivity activity = profilePage();
        // The role screen is built from the intent the profile entry started, so it gets whatever
        // extras the menu put in.
        RoleActivity roleActivity = Robolectric.buildActivity(RoleActivity.class, tapEntry(activity, CommonEntry.TYPE_SECY)).setup().get();
        // The same list is fetched straight from the server through the app's API client, giving
        // the expected names and ids.
        List<Role> roles = ApiClient.getInstance().getApiService().roleList().execute().body().getResult();
        RecyclerView roleList = roleActivity.findViewById(R.id.recycler_view);
        // Waits until both the adapter count and the laid-out children match the list, since the
        // checks below read children by index.
        CityTestSupport.waitFor(() -> roleList.getAdapter().getItemCount() == roles.size() && roleList.getChildCount() == roles.size());
        assertEquals(roles.get(1).getName(), ((TextView) roleList.getChildAt(1).findViewById(R.id.name_text)).getText().toString());
        // A free role is taken and marked in use; the VIP one (unpaid) only offers VIP.
        roleList.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(roles.get(1).getId(), Role.getCurrent().getId());
        assertEquals("使用中", row(roleList, 1));
        assertEquals("使用", row(roleList, 0));
        roleList.getChildAt(2).performClick();
        assertEquals(roles.get(1).getId(), Role.getCurrent().getId());
        roleList.getChildAt(0).performClick();

        // The skin and cartoon entries are in no entry list (CommonEntry), so their screens are opened as the fragment would.
        DesktopSkinActivity skinActivity = Robolectric.buildActivity(DesktopSkinActivity.class).setup().get();
        List<DesktopSkin> skins = ApiClient.getInstance().getApiService().getDesktopSkins().execute().body().getSkins();
        GridView skinGrid = skinActivity.findViewById(R.id.skin_grid_view);
        // Waits for the grid to be filled with as many skins as the server returned.
        CityTestSupport.waitFor(() -> skinGrid.getAdapter().getCount() == skins.size());
        // The skin is chosen between the widget provider's onEnabled and onDisabled calls, and the
        // theme preference is put back to "default" afterwards.
        new WeatherAppWidgetProvider().onEnabled(activity);
        // getView with no convertView inflates a fresh item each time, so the later check sees the
        // state after the click rather than this view's own update.
        View skin = skinGrid.getAdapter().getView(1, null, skinGrid);
        assertEquals(skins.get(1).getTitle(), ((TextView) skin.findViewById(2131298224)).getText().toString());
        skin.findViewById(2131298642).performClick();
        // The chosen skin's theme is stored under desktopSkinTheme.
        assertEquals(skins.get(1).getTheme(), PreferenceUtils.getString(activity, "desktopSkinTheme", "default"));
        assertEquals("已使用", ((TextView) skinGrid.getAdapter().getView(1, null, skinGrid).findViewById(2131298642)).getText().toString());
        new WeatherAppWidgetProvider().onDisabled(activity);
        PreferenceUtils.putString(activity, "desktopSkinTheme", "default");

        CartoonHelperActivity cartoonActivity = Robolectric.buildActivity(CartoonHelperActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // After the looper is idled, the cartoon settings list holds three items.
        assertEquals(3, ((RecyclerView) cartoonActivity.findViewById(R.id.cartoon_setting_list)).getAdapter().getItemCount());
    }

    @Test
    public void feedbackEntriesOpenTheirPagesAndABadFeedbackIsSent() throws Exception {
        // the ad config's share switch, as its fetch stores it
        PreferenceUtils.putString(WeatherApplication.getContext(), "sktq_ad_base_info", "{\"share\":1}");
        MainActivity activity = profilePage();
        // The suggestion entry opens FeedbackActivity; choosing the inaccurate-forecast type and
        // submitting sends one feedback to the server.
        FeedbackActivity bad = Robolectric.buildActivity(FeedbackActivity.class, tapEntry(activity, CommonEntry.TYPE_APP_SUGGEST)).setup().get();
        bad.findViewById(R.id.type_forecast_inaccurate).performClick();
        bad.findViewById(R.id.submit_btn).performClick();
        // the thanks dialog stays up a second, then the screen closes
        CityTestSupport.waitFor(() -> {
            // Each poll moves the main looper clock on by 100 ms so the delayed close can run;
            // polling without advancing the clock would never reach it.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return bad.isFinishing();
        });
        // The server keeps a list of all feedback received, so only the last one is checked.
        List<JsonObject> sent = TestApiServer.get().getFeedbacks();
        assertEquals("预报不准确", sent.get(sent.size() - 1).get("title").getAsString());

        // The good-comment entry opens the same activity, now showing the like count and, with
        // share set in the stored ad config, the share button.
        FeedbackActivity good = Robolectric.buildActivity(FeedbackActivity.class, tapEntry(activity, CommonEntry.TYPE_GOOD_COMMENT)).setup().get();
        assertTrue(Integer.parseInt(((TextView) good.findViewById(R.id.like_count)).getText().toString()) >= 20000);
        assertEquals(View.VISIBLE, good.findViewById(R.id.share_button).getVisibility());
    }

    @Test
    public void weChatSignInAnswerSignsInWhenTheServerDoesAndFailsOtherwise() throws Exception {
        MainActivity activity = profilePage();
        // The answer's state and code are wrapped into an intent and delivered by building
        // WXEntryActivity, which passes the code to the server's bind call.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.state = "weather_login";
        answer.code = "wx-code-1";
        Robolectric.buildActivity(WXEntryActivity.class, CityTestSupport.weChatAnswer(answer)).setup();
        // With the server not signed in, the bind fails and the login-failed toast appears.
        CityTestSupport.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // The request log shows the code was sent in the bind path.
        assertTrue(TestApiServer.get().getRequests().contains("POST /user/v1/token/bind/wx-code-1/"));

        // Same answer again, now with the server answering as signed in; the profile page's name
        // view updates once the user data arrives.
        TestApiServer.get().setSignedIn(true);
        try {
            Robolectric.buildActivity(WXEntryActivity.class, CityTestSupport.weChatAnswer(answer)).setup();
            TextView name = activity.findViewById(R.id.name);
            CityTestSupport.waitFor(() -> "测试用户".equals(name.getText().toString()));
        } finally {
            // Reset in finally so the server flag and the stored token do not carry over even if
            // the wait fails.
            TestApiServer.get().setSignedIn(false);
            TokenManager.getInstance().clearLoginData();
        }
    }

    @Test
    public void vipButtonOffersTheServedListsDefaultPrice() throws Exception {
        MainActivity activity = profilePage();
        List<VipSku> skus = ApiClient.getInstance().getApiService().getVipData().execute().body().getResult().getVipSkuList();
        GridView prices = activity.findViewById(R.id.vipGrid);
        // Waits until the price grid shows as many skus as the server lists and at least one cell
        // is laid out.
        CityTestSupport.waitFor(() -> prices.getAdapter().getCount() == skus.size() && prices.getChildCount() > 0);
        activity.findViewById(R.id.vipButton).performClick();
        ShadowLooper.idleMainLooper();
        VipPayDialog dialog = (VipPayDialog) activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog");
        // get() fails the test if no sku in the served list is flagged as default.
        VipSku chosen = skus.stream().filter(VipSku::isDefaultSelected).findFirst().get();
        assertEquals(chosen.getName(), ((TextView) dialog.getDialog().findViewById(R.id.tv_vip_name)).getText().toString());
    }

    @Test
    public void tabsOfTheMainTabConfigurationFetchedAtStartOpenTheFarmAndTheNews() throws Exception {
        // The privacy guide is marked agreed and a token saved before splash runs, since splash is
        // what fetches the main-tab configuration.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "agreed_privacy_guide", true);
        FarmActivityTest.saveToken();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent[] next = new Intent[1];
            // next is a one-element array so the lambda can keep the intent it reads; the wait
            // ends only when splash has started its next screen and the configuration is stored.
            CityTestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                    && Configuration.getByName(Configuration.NAME_MAIN_TAB) != null);
            // The main screen is built from the very intent splash started.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            LinearLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
            // Weather, 15 days, calendar, fruit (the farm), news, profile.
            assertEquals(6, tabs.getChildCount());
            // With the configuration stored, index 3 is the fruit tab instead of the profile.
            assertEquals("免费水果", ((TextView) tabs.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
            tabs.getChildAt(3).performClick();
            assertEquals(FarmFragment.class, shownPage(activity));
            // The farm tab also opens the farm screen, whose result (105) brings back the weather tab.
            assertEquals(FarmActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
            // The farm page is tagged tab_5 although it sits at index 3 of the bar, so tags and
            // bar positions do not share a numbering.
            View farm = activity.getSupportFragmentManager().findFragmentByTag("tab_5").getView();
            TextView rank = farm.findViewById(R.id.tv_rank_tips);
            CityTestSupport.waitFor(() -> "第12名".contentEquals(rank.getText()));
            // The served values each show in a place of their own.
            List<Rect> shown = new ArrayList<>();
            // Each of the four views must be visible and must not overlap any view checked before
            // it, so every pair is compared once.
            for (int id : new int[]{R.id.tv_rank_tips, R.id.tv_water_tips, R.id.tv_water_total, R.id.tv_dog_tips}) {
                Rect rect = new Rect();
                assertTrue(farm.findViewById(id).getGlobalVisibleRect(rect));
                for (Rect other : shown) {
                    assertFalse(Rect.intersects(rect, other));
                }
                shown.add(rect);
            }

            // Index 4 is the news tab, a feed page held in its lazy wrapper.
            tabs.getChildAt(4).performClick();
            assertEquals(FeedTabFragment.class, shownPage(activity));
        } finally {
            TokenManager.getInstance().clearLoginData();
        }
    }

    @Test
    public void calendarBigDayNumberShowsTheChosenDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab event 7 opens the calendar, as in the tab-switching test.
        RxBus.get().post(new TabChangeEvent(7));
        ShadowLooper.idleMainLooper();
        // Picks a day other than today, 1 or 2 when today is the 1st, so the click really changes
        // the shown day.
        int day = Calendar.getInstance().get(Calendar.DATE) == 1 ? 2 : 1;
        // The calendar view's first child is the grid of day cells.
        ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calendar_view)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A cell shows the day number on its first text line, so only that line is compared.
            if (((TextView) grid.getChildAt(i)).getText().toString().split("\n")[0].equals(String.valueOf(day))) {
                grid.getChildAt(i).performClick();
                break;
            }
        }
        assertEquals(String.valueOf(day), ((TextView) activity.findViewById(R.id.tv_day)).getText().toString());
    }

    @Test
    public void fifteenDayPageOpensWhileNoCityIsKnownYet() {
        // Both the GPS city and the city list are cleared, so the fragment starts with no city
        // known.
        UserCity.setGpsCity(null);
        UserCity.setCities(null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme is set before setup, since the fragment's views are inflated under the
        // activity's theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        ForecastTabFragment fragment = ForecastTabFragment.newInstance();
        // commitNow adds the fragment at once, so it has run its lifecycle before the looper is
        // idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.isResumed());
    }

    @Test
    public void welfareTabLoadsNoPageOfItsOwn() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // A tab detail of type FRAGMENT_BXM, the welfare tab.
        MainLazyFragment fragment = MainLazyFragment.newInstance(new TabDetail(TabDetail.FRAGMENT_BXM, "领福利", "ic_tab_bxm", "ic_tab_bxm_selected", 0));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // loadTabFragment is called directly; for this type it puts no child page into the
        // container.
        fragment.loadTabFragment();
        ShadowLooper.idleMainLooper();
        assertNull(fragment.getChildFragmentManager().findFragmentById(R.id.container));
    }
}
