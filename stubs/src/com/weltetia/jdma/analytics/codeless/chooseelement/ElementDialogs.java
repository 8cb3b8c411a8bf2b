// Stand-in for the analytics collector's select-mode dialogs (the maker's SDK can't be had): a plain
// alert with one OK button.
package com.weltetia.jdma.analytics.codeless.chooseelement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ElementDialogs {
    private static final ElementDialogs instance = new ElementDialogs();

    public static ElementDialogs getInstance() {
        return instance;
    }

    public void showDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener).show();
    }
}
