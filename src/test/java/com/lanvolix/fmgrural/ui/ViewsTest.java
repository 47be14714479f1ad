/*
 * Checks the app's custom views, its page transformer and its drawer rows with an AboutActivity as
 * context. Legacy graphics mode makes ShadowCanvas record each line, text and drawable drawn. The
 * draw helper lays a view out at a given size and draws it into a 500x200 bitmap. The assertions
 * then read the recorded draw calls, transform values and row texts.
 */
package com.lanvolix.fmgrural.ui;

import static com.lanvolix.fmgrural.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.drawer.draweritems.DrawerItemHeader;
import com.lanvolix.fmgrural.activity.drawer.draweritems.DrawerItemPlain;
import com.lanvolix.fmgrural.activity.drawer.draweritems.DrawerItemVideoHeader;
import com.lanvolix.fmgrural.activity.drawer.draweritems.DrawerItemWarning;
import com.lanvolix.fmgrural.activity.drawer.draweritems.DrawerTitle;
import com.lanvolix.fmgrural.dto.home.Forecast;
import com.lanvolix.fmgrural.widget.CustomFontTextView;
import com.lanvolix.fmgrural.widget.LocationForecastView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** Job 19: the app's custom views, page transition and drawer rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /**
     * layout sets the view's bounds without a measure pass; the bitmap is 500x200 whatever width
     * and height are passed.
     */
    private static ShadowCanvas draw(View view, int width, int height) {
        view.layout(0, 0, width, height);
        Canvas canvas = new Canvas(Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** A 500x200 chart: 100 px segments centred at x = 50, 150, ...; value v at y = 200 * (1 - v). */
    private ShadowCanvas drawChart(float... values) {
        LineChartView chart = new LineChartView(activity);
        for (int i = 0; i < values.length; i++) {
            // Each point is labelled with its index, so the label drawn for the fourth point is
            // "3".
            chart.addItem(values[i], String.valueOf(i));
        }
        return draw(chart, 500, 200);
    }

    private static void assertLine(ShadowCanvas canvas, int index, float x0, float y0, float x1, float y1) {
        ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(index);
        // The four coordinates are compared as one string, so a failing assertion shows the whole
        // line at once.
        assertEquals(x0 + "," + y0 + "-" + x1 + "," + y1,
                line.startX + "," + line.startY + "-" + line.stopX + "," + line.stopY);
    }

    @Test
    public void lineChartJoinsValidNeighboursAndLabelsValidPoints() {
        // The value 1.5 lies outside 0 to 1 and drops out, so only pairs of valid neighbours are
        // joined. Point 0 is at (50, 200 × 0.5 = 100) and point 1 at (150, 150); point 3 is at
        // (350, 50) and point 4 at (450, 200). Points 1 to 2 and 2 to 3 get no line, which leaves
        // two lines.
        ShadowCanvas canvas = drawChart(0.5f, 0.25f, 1.5f, 0.75f, 0f);
        assertEquals(2, canvas.getLinePaintHistoryCount());
        assertLine(canvas, 0, 50, 100, 150, 150);
        assertLine(canvas, 1, 350, 50, 450, 200);

        // Four labels are drawn for the four valid points; the third label drawn is "3", centred
        // at point 3's x of 350.
        assertEquals(4, canvas.getTextHistoryCount());
        assertEquals("3", canvas.getDrawnTextEvent(2).text);
        assertEquals(350f, canvas.getDrawnTextEvent(2).x, 0f);
    }

    @Test
    public void zoomOutShrinksAndFadesNearPagesAndHidesFarOnes() {
        View page = new View(activity);
        // The page is 200x100; the expected translations below are sized to it.
        page.layout(0, 0, 200, 100);
        ZoomOutPageTransformer transformer = new ZoomOutPageTransformer();

        transformer.transformPage(page, 0f);
        assertEquals(1f, page.getScaleX(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);

        transformer.transformPage(page, 0.5f);
        assertEquals(0.85f, page.getScaleY(), 0.001f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
        // 11.25 equals 15 minus 7.5 / 2, where 15 and 7.5 are half of a 15% shrink of the 200 px
        // width and of the 100 px height; the sign flips for a page on the other side.
        assertEquals(-11.25f, page.getTranslationX(), 0.001f);
        transformer.transformPage(page, -0.5f);
        assertEquals(11.25f, page.getTranslationX(), 0.001f);

        transformer.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0f);
        // Alpha is reset so that the -1.5 case has to set 0 itself rather than keep the result of
        // the 1.5 case.
        page.setAlpha(1f);
        transformer.transformPage(page, -1.5f);
        assertEquals(0f, page.getAlpha(), 0f);
    }

    @Test
    public void locationForecastShowsIconMaxLeftMinRightOrNotAvailable() {
        LocationForecastView view = new LocationForecastView(activity);
        view.setLocationName("Kaikohe");
        Forecast forecast = new Forecast();
        forecast.setForecastWord("Rain");
        forecast.setMax("24");
        forecast.setMin("15");
        view.setForecast(forecast);

        ShadowCanvas canvas = draw(view, 200, 200);
        // The forecast word "Rain" must select the icon_weather70_rain drawable.
        assertTrue(canvas.getDescription().contains("drawable/icon_weather70_rain"));
        ShadowCanvas.TextHistoryEvent min = canvas.getDrawnTextEvent(0);
        ShadowCanvas.TextHistoryEvent max = canvas.getDrawnTextEvent(1);
        // Text is drawn minimum first, then maximum, then the location name, but the maximum sits
        // further left.
        assertEquals("15 24 Kaikohe", min.text + " " + max.text + " " + canvas.getDrawnTextEvent(2).text);
        assertTrue(max.x < min.x);

        ShadowCanvas empty = draw(new LocationForecastView(activity), 200, 200);
        // A view with no forecast draws N/A for both temperatures.
        assertEquals("N/A N/A", empty.getDrawnTextEvent(0).text + " " + empty.getDrawnTextEvent(1).text);
    }

    @Test
    public void locationForecastWrapsTheIconSetAfterLayout() {
        LocationForecastView view = new LocationForecastView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        // The idle lets the first layout pass run, so the later width reflects only the forecast
        // set afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        Forecast forecast = new Forecast();
        forecast.setForecastWord("Rain");
        view.setForecast(forecast);
        shadowOf(Looper.getMainLooper()).idle();
        // After the forecast is set and layout runs again, the width must be the rain icon's
        // intrinsic width plus 20 plus both paddings.
        assertEquals(activity.getResources().getDrawable(R.drawable.icon_weather70_rain).getIntrinsicWidth() + 20
                + view.getPaddingLeft() + view.getPaddingRight(), view.getWidth());
    }

    @Test
    public void customFontTextViewUsesCondensedRoboto() {
        CustomFontTextView view = new CustomFontTextView(activity);
        // The font description's family name is the asset path of the typeface the view loads.
        assertEquals("fonts/Roboto-Condensed.ttf", shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void drawerRowsShowTheirLabelsAndIcons() {
        // A do-nothing listener, since these checks only read labels and icons.
        View.OnClickListener click = v -> { };
        View header = new DrawerItemHeader(activity, "Favourites", R.drawable.icon_drawer_favourites).getView();
        // The header shows its label in upper case, while the other rows keep theirs as given.
        assertEquals("FAVOURITES", text(header, R.id.label));
        ImageView icon = header.findViewById(R.id.icon);
        assertEquals(R.drawable.icon_drawer_favourites, shadowOf(icon.getDrawable()).getCreatedFromResId());

        View plain = new DrawerItemPlain(activity, "Kaikohe", click).getView();
        assertEquals("Kaikohe", text(plain, R.id.drawerListPlainLabel));
        View warning = new DrawerItemWarning(activity, "Heavy Rain", R.drawable.icon_warnings_ineffect, click).getView();
        assertEquals("Heavy Rain", text(warning, R.id.label));
        View video = new DrawerItemVideoHeader(activity, "Weather Videos", R.drawable.icon_drawer_tv, click).getView();
        assertEquals("Weather Videos", text(video, R.id.label));
        // DrawerTitle takes no text, yet its view must be a TextView reading "Rural Weather".
        assertEquals("Rural Weather", ((TextView) new DrawerTitle(activity, click).getView()).getText().toString());
    }
}
