package com.telnono.demo.standard.master.ui.dialogutil;

import android.app.Activity;
import android.app.ProgressDialog;

import com.telnono.demo.standard.master.R;

public class DialogFactory
{
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity)
    {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, false);
    }

    public static void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
