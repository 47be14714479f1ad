/*
 * Builds a two-button alert from title and message resource ids kept in the fragment's arguments,
 * so the dialog can be rebuilt from them when the fragment is recreated.
 */
package com.lanvolix.fmgrural.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lanvolix.fmgrural.R;

/**
 * Dialog with a title, a message, "Try again" and "Exit". Both buttons report to the hosting
 * activity, which must implement DialogInterface.OnClickListener.
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "arg_title";

    private static final String ARG_MESSAGE = "arg_message";

    /**
     * Takes string resource ids, not texts, and stores both as ints in the arguments bundle.
     */
    public static AlertDialogFragment newInstance(int titleResId, int messageResId) {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleResId);
        args.putInt(ARG_MESSAGE, messageResId);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity does not implement the listener;
        // the host tells the buttons apart by the which value, BUTTON_POSITIVE for Try again and
        // BUTTON_NEGATIVE for Exit.
        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(ARG_TITLE))
                .setMessage(getArguments().getInt(ARG_MESSAGE))
                .setPositiveButton(R.string.try_again, listener)
                .setNegativeButton(R.string.exit, listener)
                .create();
    }
}
