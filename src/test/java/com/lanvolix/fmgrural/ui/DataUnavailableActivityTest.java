/*
 * Checks the two buttons of the dialog that DataUnavailableActivity shows. The positive button
 * must start HomeActivity and finish, and the negative button must finish without starting
 * anything. Each case builds its own activity and finds the dialog through the fragment tagged
 * "try_again". After each click it idles the main looper so the click's effects have run before
 * the assertions.
 */
package com.lanvolix.fmgrural.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.lanvolix.fmgrural.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the data-unavailable dialog retries Home or exits. */
@RunWith(RobolectricTestRunner.class)
public class DataUnavailableActivityTest {

    private static AlertDialog dialogOf(DataUnavailableActivity activity) {
        // Idling first lets any pending fragment transaction run, so the dialog fragment can be
        // found by its tag instead of coming back null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("try_again");
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void tryAgainRestartsHomeAndExitFinishes() {
        DataUnavailableActivity retry = Robolectric.buildActivity(DataUnavailableActivity.class).setup().get();
        AlertDialog dialog = dialogOf(retry);
        assertEquals("Try again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's effects run from the looper, so getNextStartedActivity is read
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(retry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(retry.isFinishing());

        // A second, fresh activity is needed because the first one is already finishing; this one
        // must finish with no start queued.
        DataUnavailableActivity exit = Robolectric.buildActivity(DataUnavailableActivity.class).setup().get();
        dialogOf(exit).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
