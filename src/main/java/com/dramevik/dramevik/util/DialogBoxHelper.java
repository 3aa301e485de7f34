/*
 * Owns at most one ProgressDialog per helper. It is created on the first show with a fixed message
 * and reused afterwards, and it cannot be cancelled by back or outside taps, so only
 * hideProgressDialog closes it.
 */
package com.dramevik.dramevik.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogBoxHelper {

    private Context context;
    private ProgressDialog progressDialog;

    public DialogBoxHelper(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        // Later calls skip creation and show the same dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created or is already closed, so calling hide twice
        // is harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
