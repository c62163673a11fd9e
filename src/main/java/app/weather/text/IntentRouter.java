package app.weather.text;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Builds the intent that opens a push message's target page: the page is an activity's simple
 * name in the app's activity package, a message with only a url opens the web page, and anything
 * else opens the main screen.
 */
public class IntentRouter {

    private static final String ACTIVITY_PACKAGE = "com.bellevio.weather.mvp.ui.activity.";

    public static Intent buildIntent(Context context, String targetPage, String url) {
        String page = targetPage;
        if (TextUtils.isEmpty(page)) {
            page = TextUtils.isEmpty(url) ? "MainActivity" : "WebViewActivity";
        }
        // A name with a dot is used as a full class name. A bare name such as "MainActivity" gets
        // the activity package put in front.
        Intent intent = new Intent().setClassName(context, page.contains(".") ? page : ACTIVITY_PACKAGE + page);
        if (!TextUtils.isEmpty(url)) {
            // The url goes along as the "intent_uri" extra even when a named target page was
            // given.
            intent.putExtra("intent_uri", url);
        }
        return intent;
    }
}
