/*
 * Shows one small text window with the app's label above other apps, and a tap on it relaunches
 * the app. The shared instance keeps the view, and isOpen checks that it is still attached, so a
 * repeated open adds no second window. Without overlay permission, open only starts the system
 * permission screen and returns, so the caller must call open again once permission is granted.
 */
package floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The app's floating window over other apps: open asks for the overlay permission first, and a
 * tap on the window brings the app back.
 */
public class FloatWindowHelper {
    /**
     * One shared instance, so the view reference, and with it isOpen, is the same for every
     * caller.
     */
    private static final FloatWindowHelper INSTANCE = new FloatWindowHelper();
    private TextView windowView;

    public static FloatWindowHelper getInstance() {
        return INSTANCE;
    }

    public boolean isOpen(Context context) {
        return windowView != null && windowView.isAttachedToWindow();
    }

    public void open(Context context) {
        if (isOpen(context)) {
            return;
        }
        // The application context backs the view, its click handler and the window manager, so
        // none of them keeps a caller's activity alive.
        Context app = context.getApplicationContext();
        if (!Settings.canDrawOverlays(app)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + app.getPackageName()));
            // Starting an activity from a non-activity context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
            return;
        }
        windowView = new TextView(app);
        windowView.setText(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        windowView.setOnClickListener(v -> {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(launch);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(windowView, params);
    }
}
