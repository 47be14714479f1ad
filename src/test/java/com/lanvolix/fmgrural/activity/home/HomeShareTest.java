/*
 * Opens Home with a served forecast, presses share, and checks that the chooser wraps an
 * image/jpeg ACTION_SEND whose stream file starts with the JPEG start-of-image marker. The
 * DataServer rule supplies the forecast data, and native graphics mode lets the screen really
 * render into the shared image.
 */
package com.lanvolix.fmgrural.activity.home;

import static com.lanvolix.fmgrural.TestSupport.homeWithForecast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.InputStream;

/** Job 9: sharing the forecast as a JPEG through the share chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeShareTest {

    @Rule
    public final TestSupport.DataServer server = new TestSupport.DataServer();

    @Test
    public void shareButtonOffersForecastJpegThroughChooser() throws Exception {
        HomeActivity home = homeWithForecast().get();
        home.findViewById(R.id.btn_share).performClick();

        // getNextStartedActivity pops the oldest started intent not yet consumed, so the chooser
        // must be the first start after the click.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is opened through the URI's path, so this only holds for a file-style URI. The
        // bytes 0xFF then 0xD8 are the start-of-image marker that every JPEG begins with.
        try (InputStream in = new FileInputStream(stream.getPath())) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}
