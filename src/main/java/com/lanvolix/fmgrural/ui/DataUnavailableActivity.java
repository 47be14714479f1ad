/*
 * Shows a server-error dialog that cannot be cancelled and reacts to its buttons: negative closes
 * the activity, while positive starts HomeActivity and then closes this one. A screen view is
 * logged to Firebase Analytics only in production mode.
 */
package com.lanvolix.fmgrural.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.home.HomeActivity;
import com.lanvolix.fmgrural.common.ResourceUtils;
import com.lanvolix.fmgrural.util.MiscUtils;

public class DataUnavailableActivity extends FragmentActivity implements DialogInterface.OnClickListener {

    private FirebaseAnalytics mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTracker = ((MainApplication) getApplication()).getDefaultTracker();

        AlertDialogFragment f = AlertDialogFragment.newInstance(R.string.dialog_server_error_title,
                R.string.dialog_server_error_message);
        // Because the dialog is not cancelable, back or an outside tap cannot dismiss it, so the
        // user has to pick a button.
        f.setCancelable(false);
        f.show(getSupportFragmentManager(), "try_again");
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the screen view is logged on
        // every return. mTracker is already set because onCreate runs first.
        if (ResourceUtils.getInstance(this).isRunningInProductionMode()) {
            // Track Google Analytics screen view
            MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Data Unavailable");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

        // Exit
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;

            // Restart HomeActivity
            case DialogInterface.BUTTON_POSITIVE:
                // Calling finish after startActivity closes this screen, so going back from home
                // does not land on the error again.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }
}
