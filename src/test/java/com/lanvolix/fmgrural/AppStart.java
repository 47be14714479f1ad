/*
 * Launches the app's launcher activity under Robolectric, with a local HTTP server from
 * IcecapServer on port 8089, and walks it like a user. It picks a location if the chooser opens,
 * taps each Home button and the drawer's About row, and goes back after each. A Deque of
 * ActivityControllers acts as the back stack: open and close drive the lifecycle calls and deliver
 * results, follow repeats them while activities start or finish, and show renders each settled
 * screen to a PNG and prints its texts. The final assertion checks that Home showed at least one
 * forecast page.
 */
package com.lanvolix.fmgrural;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.viewpager.widget.ViewPager;
import com.lanvolix.fmgrural.activity.home.HomeActivity;
import com.lanvolix.fmgrural.ui.ChooseLocationActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.BindException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import stub.icecap.IcecapServer;

/**
 * Start runner, left out of the normal test run: mvn -q test -Dtest=AppStart. Starts the app from its
 * launcher entry against the data server stand-in, follows each screen it opens, prints the screen's
 * texts and saves it as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** An activity on the back stack, with the intent and request code it was started with. */
    private record Entry(ActivityController<? extends Activity> ctrl, Intent intent, int requestCode) {}

    /**
     * A step that may throw, so attempt can catch and report the failure.
     */
    private interface Step { void run() throws Exception; }

    /**
     * The top of the stack is the first element, since push adds there and peek reads it.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    /**
     * Activities already captured; close captures a caller it returns to only if that caller was
     * never captured.
     */
    private final Set<Activity> shown = new HashSet<>();
    private int screens;
    /**
     * Set by show once a Home capture finds a pager with at least one page.
     */
    private boolean homeForecast;

    @Test
    public void run() throws Exception {
        new File("target/screens").mkdirs();
        // The server is stopped in finally, so it is released even if a step outside attempt
        // throws.
        HttpServer server = startServer();
        try {
            attempt("launch", () -> {
                Context app = RuntimeEnvironment.getApplication();
                Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
                // Request code -1 marks a plain start, so close hands no result back.
                open(launch.setClassName(info.packageName, info.name), -1);
                Activity first = top();
                waitFor(() -> moved(first)); // the launcher screen's own timers
                follow();
            });
            // Handled only when launch ends on the chooser; the later steps treat whatever is then
            // on top as Home.
            if (top() instanceof ChooseLocationActivity) attempt("choose location", () -> chooseLocation(top()));
            Activity home = top();
            for (int id : new int[] {R.id.btn_calendar, R.id.btn_hourly, R.id.btn_compass, R.id.btn_warnings,
                    R.id.btn_rain_radar, R.id.btn_videos}) {
                visit(home, home.getResources().getResourceEntryName(id), () -> tap(home.findViewById(id)));
            }
            visit(home, "drawer About", () -> openFromDrawer(home, home.getString(R.string.about)));
        } finally {
            server.stop(0);
        }
        System.out.println(screens + " screens shown");
        assertTrue("Home did not show the forecast", homeForecast);
    }

    /** The data server stand-in, on the port the app's settings name; waits while another run holds it. */
    private static HttpServer startServer() throws Exception {
        // Up to 31 tries one second apart, after which the last BindException is rethrown.
        for (int i = 0; ; i++) {
            try {
                return IcecapServer.start(8089, Paths.get("stubs/icecap/data"));
            } catch (BindException e) {
                if (i == 30) throw e;
                System.out.println("  (port 8089 in use, waiting)");
                Thread.sleep(1000);
            }
        }
    }

    private void chooseLocation(Activity chooser) throws Exception {
        ListView regions = chooser.findViewById(android.R.id.list);
        // The first clickable child is a region row, because SimpleClickableListAdapter leaves
        // header rows unclickable; only children already laid out are scanned.
        for (int i = 0; i < regions.getChildCount(); i++) {
            if (regions.getChildAt(i).isClickable()) {
                tap(regions.getChildAt(i));
                break;
            }
        }
        // Waits for the dropdown to finish loading and captures the chooser together with it.
        showWhenReady(chooser);
        // Searched inside R.id.content, the container the dropdown fragment is added to, to reach
        // the dropdown's own list.
        ListView dropdown = chooser.findViewById(R.id.content).findViewById(android.R.id.list);
        System.out.println("  > tap " + texts(dropdown.getChildAt(0), "").get(0));
        // performItemClick calls the list's item click listener directly for the first row.
        dropdown.performItemClick(dropdown.getChildAt(0), 0, dropdown.getItemIdAtPosition(0));
        // Following lets the chooser finish and hand its result back through close.
        follow();
    }

    private void openFromDrawer(Activity home, String label) {
        tap(home.findViewById(R.id.btn_menu));
        pass(500);
        ListView drawer = home.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Each row is built fresh from the adapter, so rows that are not laid out are searched
            // as well.
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (all(row).stream().anyMatch(v -> v instanceof TextView t && label.contentEquals(t.getText()))) {
                System.out.println("  > tap drawer row " + label);
                drawer.performItemClick(row, i, drawer.getItemIdAtPosition(i));
                return;
            }
        }
        System.out.println("  no drawer row " + label);
    }

    /** One user action on Home: shows what it opens, then goes back (finish) to Home. */
    private void visit(Activity home, String what, Step action) {
        // If an earlier step did not get back to Home, the taps would land on another screen, so
        // the step is skipped.
        if (top() != home) {
            System.out.println("!! " + what + " skipped: Home is not on top");
            return;
        }
        attempt(what, () -> {
            action.run();
            follow();
            if (top() == home) System.out.println("  (" + what + " opened nothing)");
        });
        // At most five back steps, and never past the last activity on the stack.
        for (int i = 0; i < 5 && top() != home && stack.size() > 1; i++) {
            attempt("back", () -> {
                // finish only marks the activity; follow sees isFinishing and runs close.
                top().finish();
                follow();
            });
        }
    }

    private void attempt(String what, Step step) {
        try {
            step.run();
        } catch (Throwable t) {
            System.out.println("!! " + what + " failed: " + t);
            t.printStackTrace(System.out);
        }
    }

    private void tap(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        System.out.println("  > tap " + (id + " " + texts(view, "").stream().findFirst().orElse("")).trim());
        view.performClick();
    }

    /** Opens what the top activity started and goes back when it finishes, until neither happens. */
    private void follow() throws Exception {
        // At most 20 opens or closes per call, so a screen that keeps starting others cannot loop
        // forever.
        for (int i = 0; i < 20 && !stack.isEmpty(); i++) {
            // Activity.startActivity goes through startActivityForResult with code -1, so plain
            // starts appear here too.
            IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
            } else if (top().isFinishing()) {
                close();
            } else {
                return;
            }
        }
    }

    private void open(Intent intent, int requestCode) throws Exception {
        System.out.println("  -> " + intent);
        // An intent without a component, such as an implicit one, is printed but not opened.
        if (intent.getComponent() == null) return;
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Entry caller = stack.peek();
        // The caller is paused before the new activity is set up and stopped after it, in the
        // order Android uses.
        if (caller != null) caller.ctrl().pause();
        ActivityController<? extends Activity> ctrl = Robolectric.buildActivity(type, intent).setup();
        stack.push(new Entry(ctrl, intent, requestCode));
        if (caller != null) caller.ctrl().stop();
        showWhenReady(ctrl.get());
    }

    /** The top activity finished: back to its caller, handing over its result if it was asked for one. */
    private void close() {
        Entry child = stack.pop();
        Activity done = child.ctrl().get();
        System.out.println("  <- " + done.getClass().getSimpleName() + " finished");
        child.ctrl().pause();
        Entry caller = stack.peek();
        if (caller != null) {
            // The caller is restarted before the result is delivered and resumed after, because
            // onActivityResult comes before onResume.
            caller.ctrl().restart();
            // Only for starts with code 0 or above, that is, starts made for a result.
            if (child.requestCode() >= 0) {
                shadowOf(caller.ctrl().get()).receiveResult(child.intent(), shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
            }
            caller.ctrl().resume();
        }
        // The finished activity is torn down only after its caller is back in front.
        child.ctrl().stop().destroy();
        // A caller that moved on before its first capture, such as a screen that opened another at
        // once, is captured now.
        if (caller != null && !shown.contains(caller.ctrl().get())) showWhenReady(caller.ctrl().get());
    }

    /** Waits until no progress indicator is shown (or the activity moves on), then shows it. */
    private void showWhenReady(Activity a) {
        // Stops waiting early if the activity starts another one or finishes.
        waitFor(() -> moved(a) || roots(a).stream().flatMap(r -> all(r).stream())
                .noneMatch(v -> v instanceof ProgressBar && v.isShown()));
        if (moved(a)) return;
        // An extra half second for posted work and layout before drawing.
        pass(500);
        show(a);
    }

    private void show(Activity a) {
        shown.add(a);
        String name = String.format("%02d-%s", ++screens, a.getClass().getSimpleName());
        System.out.println("== " + name);
        List<View> roots = roots(a);
        View decor = roots.get(0);
        // At least one pixel each way, because Bitmap.createBitmap rejects zero sizes.
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            if (root != decor) canvas.drawColor(0x99000000); // the dim behind a dialog
            canvas.save();
            // Each window is centred; for example, a 600 by 400 dialog on a 720 by 1280 screen is
            // drawn at 60, 440.
            canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
            texts(root, root == decor ? "   " : "   [dialog] ").forEach(System.out::println);
        }
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("!! saving " + name + " failed: " + e);
        }
        if (a instanceof HomeActivity) {
            ViewPager pager = a.findViewById(R.id.pager);
            // The or keeps a true value from any earlier Home capture.
            homeForecast |= pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        }
    }

    /** The activity's window, then the windows of its dialogs that are showing. */
    private static List<View> roots(Activity a) {
        List<View> roots = new ArrayList<>(List.of(a.getWindow().getDecorView()));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialog contexts may wrap the activity, so wrappers are peeled until an Activity or a
            // plain context is reached; only showing dialogs of this activity are kept.
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == a) roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    private static List<View> all(View view) {
        List<View> out = new ArrayList<>(List.of(view));
        if (view instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i)));
        }
        return out;
    }

    /** Texts of the TextViews and Buttons that are shown and at least partly on screen. */
    private static List<String> texts(View root, String prefix) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            // getGlobalVisibleRect is false for a view clipped entirely off screen, so
            // scrolled-away texts are skipped.
            if (v instanceof TextView t && t.isShown() && t.length() > 0 && t.getGlobalVisibleRect(new Rect())) {
                out.add(prefix + t.getText().toString().replace('\n', ' '));
            }
        }
        return out;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().ctrl().get();
    }

    /** The activity has started another one or is finishing. */
    private static boolean moved(Activity a) {
        // peek leaves the started intent queued, so follow can still take it.
        return shadowOf(a).peekNextStartedActivityForResult() != null || a.isFinishing();
    }

    /** Lets real time and the main looper's clock pass together, running what falls due. */
    private static void pass(long millis) {
        for (long t = 0; t < millis; t += 20) {
            // The real sleep gives other threads wall time while idleFor moves the main looper
            // clock on by the same 20 ms; for example, 500 ms takes 25 steps.
            LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets time pass until the condition holds, at most 15 s. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // At least one 20 ms step passes even when the condition already holds.
        do {
            pass(20);
            if (System.currentTimeMillis() > end) {
                // Gives up quietly, and the caller goes on as if the condition held.
                System.out.println("  (waited 15 s, going on)");
                return;
            }
        } while (!condition.getAsBoolean());
    }
}
