/*
 * Starts WeatherRiskActivity from an explicit intent and checks that its layout is shown and that
 * the package manager resolves that same intent.
 */
package com.lanvolix.fmgrural.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: the weather risk screen opens from an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRiskActivityTest {

    @Test
    public void opensFromExplicitIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherRiskActivity.class);
        WeatherRiskActivity risk = Robolectric.buildActivity(WeatherRiskActivity.class, intent).setup().get();
        ViewGroup content = risk.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout the activity set as its content.
        View layout = content.getChildAt(0);
        assertTrue(layout.isShown());
        // A non-null result shows the activity is registered for the explicit intent, not only
        // startable by Robolectric directly.
        assertTrue(risk.getPackageManager().resolveActivity(intent, 0) != null);
    }
}
