package com.lanvolix.fmgrural;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvolix.fmgrural.activity.home.HomeActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.icecap.IcecapServer;

/**
 * Test helpers: the data server stand-in on the port kryten.properties names, and waiting for
 * background work while the main looper runs.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The data server stand-in, started before each test and stopped after it; stop() ends it early. */
    public static class DataServer extends ExternalResource {

        private HttpServer server;

        @Override
        protected void before() throws IOException {
            server = IcecapServer.start(8089, Paths.get("stubs/icecap/data"));
        }

        @Override
        protected void after() {
            stop();
        }

        public void stop() {
            if (server != null) {
                server.stop(0);
                server = null;
            }
        }
    }

    /** Saves the location as HomeActivity does after a choice. */
    public static void saveLocation(String region, String code, String name) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("region", region).putString("subregion_code", code).putString("subregion", name).commit();
    }

    /** Starts Home for Kaikohe and waits until its forecast pages are shown. */
    public static ActivityController<HomeActivity> homeWithForecast() {
        saveLocation("Northland", "northland-kaikohe", "Kaikohe");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return controller;
    }

    /** The text of the TextView with this id in the given view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, or fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
