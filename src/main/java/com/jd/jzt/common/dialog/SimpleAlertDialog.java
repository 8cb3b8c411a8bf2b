package com.jd.jzt.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * An alert with the "content" argument as its message and one button that closes it.
 */
public class SimpleAlertDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments() == null ? null : getArguments().getString("content"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
