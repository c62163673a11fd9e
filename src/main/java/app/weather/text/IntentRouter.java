package app.weather.text;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellevio.weather.mvp.ui.activity.MainActivity;

/**
 * The screen a stored push message opens: its url in the app's web page (which reads the url from
 * the message handed on with the intent), or the main screen when it has none.
 */
public class IntentRouter {

    public static Intent buildIntent(Context context, String targetPage, String url) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(url)) {
            intent.setClass(context, MainActivity.class);
        } else {
            intent.setClassName(context, "com.bellevio.weather.mvp.ui.activity.WebViewActivity");
            intent.putExtra("intent_uri", url);
        }
        intent.putExtra("targetPage", targetPage);
        return intent;
    }
}
