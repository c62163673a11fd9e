/*
 * Fixes the text, color and progress results of `WeatherTextHelper` at chosen inputs. The first
 * test covers band edges for AQI color and level text. The second covers mapping warning names to
 * colors, icons and types, where unknown input falls back. The third covers progress values within
 * the upper AQI bands.
 */
package app.weather.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WeatherTextHelperTest {

    @Test
    public void aqiBandsIncludeTheirUpperBound() {
        // 50 is still green and 51 is yellow, so each band includes its upper bound.
        assertEquals("green", WeatherTextHelper.aqiColor(50));
        assertEquals("yellow", WeatherTextHelper.aqiColor(51));
        assertEquals("red", WeatherTextHelper.aqiColor(200));
        assertEquals("deep_red", WeatherTextHelper.aqiColor(301));
        assertEquals("优", WeatherTextHelper.aqiLevelText(50));
        assertEquals("良", WeatherTextHelper.aqiLevelText(100));
        assertEquals("严重", WeatherTextHelper.aqiLevelText(301));
        // Progress stops at 1 for inputs beyond the top, as 600 shows.
        assertEquals(1f, WeatherTextHelper.aqiProgress(600), 0f);
    }

    @Test
    public void warningNamesFallBackForUnknownKinds() {
        assertEquals("red", WeatherTextHelper.toColorName("红色"));
        // An unknown color gives null, while unknown icons and warning types give "default".
        assertNull(WeatherTextHelper.toColorName("紫色"));
        assertEquals("huozai", WeatherTextHelper.toIconName("森林（草原）火险"));
        assertEquals("default", WeatherTextHelper.toIconName("未知"));
        assertEquals("storm", WeatherTextHelper.toWarningType("暴雨"));
        assertEquals("default", WeatherTextHelper.toWarningType("大雾"));
    }

    @Test
    public void aqiProgressRisesWithinTheUpperBands() {
        // These expected values are the contract; changing the progress scale means changing them
        // too.
        assertEquals(0.75f, WeatherTextHelper.aqiProgress(250), 0.001f);
        assertEquals(0.8333f, WeatherTextHelper.aqiProgress(300), 0.001f);
        assertEquals(1f, WeatherTextHelper.aqiProgress(500), 0.001f);
    }
}
