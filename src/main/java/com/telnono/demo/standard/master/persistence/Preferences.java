/*
 * Static access to the app's default SharedPreferences for the server address and the voucher id.
 * init must run before either getter, because both read the field it sets; BaseActivity.onCreate
 * calls it for every screen. A getter returns null when its key was never written, and RestManager
 * treats that as having no server.
 */
package com.telnono.demo.standard.master.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences
{
    public static final String VOUCHER_ID = "voucherId";
    public static final String SERVER_URL = "serverUrl";

    private static SharedPreferences preferences;

    public static void init(Context context)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getVoucherId()
    {
        return preferences.getString(VOUCHER_ID, null);
    }

    public static String getServerUrl()
    {
        return preferences.getString(SERVER_URL, null);
    }
}
