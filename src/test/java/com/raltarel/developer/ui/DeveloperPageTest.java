/*
 * Checks how a feed FragmentPage handles a channel whose URL names a fragment class. The channel
 * is serialized with toString into the bundle that the page reads in onCreate, and onSelected then
 * builds the page. One test collects every TextView's text in the page tree and looks for the
 * developer page's labels. The other gives a URL with nothing after the scheme and expects no
 * child views.
 */
package com.raltarel.developer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltarel.HostExample;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.ui.componets.FragmentPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeveloperPageTest {

    /**
     * Depth-first walk that appends the text of every TextView, including ones nested in view
     * groups, in child order.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theDeveloperChannelOpensTheDeveloperPage() {
        // The host is started before any page is built in both tests.
        HostExample.startForTest(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the channel the feed adds when the developer option is on
        ChannelItem channel = new ChannelItem();
        channel.setID("0");
        channel.setType(3);
        channel.setTitle("dev");
        channel.setUrl("fragment://com.raltarel.developer.ui.MainFragment");
        Bundle bundle = new Bundle();
        bundle.putString("channelitem", channel.toString());
        FragmentPage page = new FragmentPage(activity);
        page.onCreate(bundle);
        page.onSelected();

        List<String> shown = new ArrayList<>();
        texts(page, shown);
        // The collected list is the failure message, so a miss prints every text that was found.
        assertTrue(shown.toString(), shown.contains("UHID"));
        assertTrue(shown.toString(), shown.contains("FeedSDK"));
        assertTrue(shown.toString(), shown.contains("1.0.200219"));
    }

    @Test
    public void aChannelWithAShortUrlLeavesThePageEmpty() {
        HostExample.startForTest(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem channel = new ChannelItem();
        channel.setType(3);
        // The scheme alone, with no class name after it.
        channel.setUrl("fragment:");
        Bundle bundle = new Bundle();
        bundle.putString("channelitem", channel.toString());
        FragmentPage page = new FragmentPage(activity);
        page.onCreate(bundle);
        page.onSelected();
        // A page that built nothing has no children.
        assertEquals(0, page.getChildCount());
    }
}
