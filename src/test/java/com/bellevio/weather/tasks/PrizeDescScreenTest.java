/*
 * Opens the prize description activity with a "functionType" extra and reads the name and tag
 * views it fills. One known type is checked for its text, and one type with no prize must leave
 * the name empty.
 */
package com.bellevio.weather.tasks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.PrizeDescActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;

/**
 * A prize's page describes the prize of the function type it is opened with, and nothing for an
 * unknown type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class PrizeDescScreenTest {

    /**
     * Builds an explicit intent carrying the type and runs the activity through setup, so the
     * views are filled by the time it returns.
     */
    private PrizeDescActivity open(int functionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeDescActivity.class);
        intent.putExtra("functionType", functionType);
        return Robolectric.buildActivity(PrizeDescActivity.class, intent).setup().get();
    }

    @Test
    public void describesThePrizeOfItsType() {
        PrizeDescActivity activity = open(6);
        assertEquals("亲情短信", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("精品", ((TextView) activity.findViewById(R.id.tv_tag)).getText().toString());

        // Type 4 has no prize here, so the name view is expected to stay empty.
        PrizeDescActivity unknown = open(4);
        assertEquals("", ((TextView) unknown.findViewById(R.id.tv_name)).getText().toString());
    }
}
