/*
 * Keeps one shared progress dialog. Showing a new one dismisses any earlier one first, so only the
 * newest stays up. The dialog is indeterminate and the user cannot cancel it, so it closes only
 * through dismissProgressDialog.
 */
package com.telnono.demo.standard.master.ui.dialogutil;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogFactory
{
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity)
    {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(activity, null, null, true, false);
    }

    public static void dismissProgressDialog()
    {
        // With no dialog, or one already dismissed, this does nothing.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
