/*
 * Publishes the app's launcher shortcuts as dynamic shortcuts through a shared singleton. Each
 * publish call wipes the current dynamic shortcuts and installs a fresh list. That list always has
 * a feedback shortcut, and has a rainfall shortcut only when a GPS-located city exists. Nothing
 * changes when the context is null, on older platforms, or before the user has any city.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;


import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.activity.FeedbackActivity;
import com.bellevio.weather.mvp.ui.activity.RainfallActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortcutPublisher {
    private static volatile ShortcutPublisher instance;
    /**
     * Builder ids for the two shortcuts; the rainfall id is used only when a GPS city exists.
     */
    private static String RAINFALL_SHORTCUT_ID = "rainfall";
    private static String FEEDBACK_SHORTCUT_ID = "bad_feedback";

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the built instance
     * visible to other threads.
     */
    public static ShortcutPublisher getInstance() {
        if (instance == null) {
            synchronized (ShortcutPublisher.class) {
                if (instance == null) {
                    instance = new ShortcutPublisher();
                }
            }
        }
        return instance;
    }

    public void publishShortcuts(Context context) {
        if (context == null) {
            return;
        }
        // ShortcutManager exists only from API 25 (N_MR1), so earlier devices return without
        // touching shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        // Without a saved city the existing dynamic shortcuts stay as they are, because the
        // removal is inside this branch.
        if (UserCity.hasCity()) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Clearing first makes a rainfall shortcut from an earlier call disappear once there
            // is no GPS city.
            shortcutManager.removeAllDynamicShortcuts();
            List<ShortcutInfo> shortcutInfos = new ArrayList<>();
            Intent badFeedbackIntent = new Intent(Intent.ACTION_VIEW);
            badFeedbackIntent.setClass(context, FeedbackActivity.class);
            badFeedbackIntent.putExtra("feedbackFragment", "feedbackBadFragment");
            badFeedbackIntent.putExtra("from", "shortcuts");
            // setPackage limits the intent to this app's own package.
            badFeedbackIntent.setPackage(context.getPackageName());
            ShortcutInfo badFeedback = ShortcutBuilderHelper.withIntent(new ShortcutInfo.Builder(context, FEEDBACK_SHORTCUT_ID).setShortLabel(context.getResources().getString(R.string.title_activity_feedback)).setLongLabel(context.getResources().getString(R.string.title_activity_feedback)).setDisabledMessage(context.getResources().getString(R.string.title_activity_feedback)).setIcon(IconFactory.createIcon(context, R.drawable.icon_small_bed)), badFeedbackIntent).build();
            shortcutInfos.add(badFeedback);

            City gpsCity = UserCity.getGpsCity();
            if (gpsCity != null) {
                Intent rainFallIntent = new Intent(Intent.ACTION_VIEW);
                // The GPS city's id travels as an extra, so the shortcut opens the city known at
                // publish time, not at tap time.
                rainFallIntent.putExtra("cityId", gpsCity.getId());
                rainFallIntent.putExtra("from", "shortcuts");
                rainFallIntent.setClass(context, RainfallActivity.class);
                rainFallIntent.setPackage(context.getPackageName());
                ShortcutInfo rainFall = ShortcutBuilderHelper.withIntent(new ShortcutInfo.Builder(context, RAINFALL_SHORTCUT_ID).setShortLabel(context.getResources().getString(R.string.title_activity_rainfall)).setLongLabel(context.getResources().getString(R.string.title_activity_rainfall)).setDisabledMessage(context.getResources().getString(R.string.title_activity_rainfall)).setIcon(IconFactory.createIcon(context, R.drawable.icon_small_sun)), rainFallIntent).build();
                shortcutInfos.add(rainFall);
            }

            shortcutManager.setDynamicShortcuts(shortcutInfos);
        }
    }
}
