/*
 * Checks under Robolectric that MiitHelper.getDeviceIds stores a non-empty OAID in preferences
 * under "android_oaid", passes it to its callback as "oaid: " followed by the ID, and leaves the
 * stored ID unchanged on a second call.
 */
package com.bellevio.weather.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.weather.text.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiitHelperTest {

    @Test
    public void keepsTheDeviceIdWhereTheRequestHeadersReadIt() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> log = new ArrayList<>();
        // The callback receives text lines and log::add collects them, so the first entry can be
        // compared with the stored ID.
        new MiitHelper(log::add).getDeviceIds(context);

        String oaid = PreferenceUtils.getString(context, "android_oaid", "");
        assertFalse(oaid.isEmpty());
        assertEquals("oaid: " + oaid, log.get(0));
        // The same install reads the same ID again.
        new MiitHelper(log::add).getDeviceIds(context);
        assertEquals(oaid, PreferenceUtils.getString(context, "android_oaid", ""));
    }
}
