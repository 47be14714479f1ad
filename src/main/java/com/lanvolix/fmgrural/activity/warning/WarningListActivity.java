/*
 * Starts a background fetch of the location's warnings when created. When ICECapRetrieverTask
 * calls respondToAsyncTask on the main thread, the screen hides the loading view and then either
 * shows an error dialog that ends the screen or fills the list. The list starts with a header
 * naming the location and has one row per warning, and tapping a row decodes that warning into
 * HTML and shows it in a dialog. The location code and name come from intent extras, and the name
 * is also sent with the screen-view event.
 */
package com.lanvolix.fmgrural.activity.warning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvolix.fmgrural.MainApplication;
import com.lanvolix.fmgrural.R;
import com.lanvolix.fmgrural.activity.support.KrytenIntentPropertiesEnum;
import com.lanvolix.fmgrural.activity.support.ListItemEntryTypeEnum;
import com.lanvolix.fmgrural.activity.support.SimpleClickableListAdapter;
import com.lanvolix.fmgrural.activity.support.SimpleClickableListEntry;
import com.lanvolix.fmgrural.dto.warning.Warning;
import com.lanvolix.fmgrural.dto.warning.WarningEditionDecoderFactory;
import com.lanvolix.fmgrural.dto.warning.WarningRuralICECapCommand;
import com.lanvolix.fmgrural.dto.warning.WarningsData;
import com.lanvolix.fmgrural.si.AsyncTaskResponder;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;
import com.lanvolix.fmgrural.si.ICECapResponseWrapper;
import com.lanvolix.fmgrural.si.factory.ICECapRetrieverTask;
import com.lanvolix.fmgrural.util.MiscUtils;

import org.springframework.web.client.RestTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Severe weather warnings for one rural location: a header with the location name, then a row
 * per warning whose icon tells a warning in force from none. Tapping a row shows its text.
 */
public class WarningListActivity extends Activity implements AsyncTaskResponder<WarningsData> {

    /**
     * Id of the only managed dialog; onCreateDialog builds the same error dialog whatever id it is
     * given.
     */
    private static final int DIALOG_ERROR = 0;

    private FirebaseAnalytics mTracker;

    private String mLocationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = ((MainApplication) getApplication()).getDefaultTracker();
        setContentView(R.layout.activity_warning_list);

        // The location code goes to the warnings command; the display name is read separately and
        // is null when its extra is missing.
        String location = getIntent().getStringExtra(KrytenIntentPropertiesEnum.INTENT_LOCATION.getIntentPropertyString());
        mLocationName = getIntent().getStringExtra("extra_location_name");

        HttpICECapFetcher<WarningsData> fetcher = new HttpICECapFetcher<WarningsData>(
                new WarningRuralICECapCommand(this, location), new RestTemplate());
        // The task calls back through the responder given to its constructor; its doInBackground
        // does not read the argument passed to execute.
        new ICECapRetrieverTask<WarningsData>(this, fetcher).execute(this);

        MiscUtils.logScreenViewToGoogleAnalytics(mTracker, "Severe Warnings", mLocationName);
    }

    @Override
    public void respondToAsyncTask(ICECapResponseWrapper<WarningsData> response) {
        // Hidden first so the spinner goes away on both the error path and the success path.
        findViewById(R.id.loading).setVisibility(View.GONE);
        if (response.isError()) {
            // showDialog creates the dialog once through onCreateDialog and reuses it after that.
            showDialog(DIALOG_ERROR);
            return;
        }
        List<SimpleClickableListEntry> rows = new ArrayList<SimpleClickableListEntry>();
        // The header has no click listener, so the adapter shows it disabled; it is added even
        // when there are no warnings.
        rows.add(new SimpleClickableListEntry(ListItemEntryTypeEnum.WARNING_LIST_ITEM_HEADER, mLocationName));
        List<Warning> warnings = response.getResponse().getWarnings();
        if (warnings != null) {
            // Each row's listener captures its own final warning, so a tap opens that row's text.
            for (final Warning warning : warnings) {
                rows.add(new SimpleClickableListEntry(ListItemEntryTypeEnum.WARNING_LIST_ITEM, warning.getWarningName(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showWarning(warning);
                            }
                        }, warning.getHasWarning() ? R.drawable.icon_warnings_ineffect : R.drawable.icon_warnings_none));
            }
        }
        ((ListView) findViewById(android.R.id.list)).setAdapter(new SimpleClickableListAdapter(this, rows));
    }

    private void showWarning(Warning warning) {
        // The decoder is chosen by the warning's type, and its HTML output is rendered with
        // Html.fromHtml for the dialog message.
        String html = WarningEditionDecoderFactory.getDecoderFor(warning.getWarningType()).decodeWarning(warning);
        new AlertDialog.Builder(this).setTitle(warning.getWarningName()).setMessage(Html.fromHtml(html))
                .setNeutralButton("OK", null).show();
    }

    /**
     * OK closes the dialog and finishes the activity.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return new AlertDialog.Builder(this).setMessage(R.string.warnings_unavailable)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                }).create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the close item is handled here; any other item goes to the default handling.
        if (item.getItemId() == R.id.menu_single_close) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
