/*
 * Checks that a colour is found by its resource name, both as the generated id and as the resolved
 * ARGB value. It also checks that an unknown name yields 0.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.bellevio.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceUtilsTest {

    @Test
    public void looksUpAqiColourByNameAtTheNumberRGives() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.color.aqi_green_start, ResourceUtils.getColorId(context, "aqi_green_start"));
        assertEquals(0xFF3DB060, ResourceUtils.getColor2(context, "aqi_green_start"));
        // An unknown name gives 0 rather than an exception, and 0 is a value no valid resource id
        // takes.
        assertEquals(0, ResourceUtils.getColorId(context, "aqi_unknown_start"));
    }
}
