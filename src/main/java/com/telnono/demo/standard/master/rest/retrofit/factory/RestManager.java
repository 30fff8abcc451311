/*
 * Builds Retrofit services against the server address stored in Preferences, making a fresh
 * RestAdapter on every call so that a changed address takes effect on the next request. Callers
 * must handle a null result, which is returned when no address is stored.
 */
package com.telnono.demo.standard.master.rest.retrofit.factory;

import android.util.Log;

import com.telnono.demo.standard.master.persistence.Preferences;

import retrofit.RestAdapter;

public class RestManager
{
    private static final RestManager INSTANCE = new RestManager();

    public static RestManager getInstance()
    {
        return INSTANCE;
    }

    public <T> T getErrorHandledService(Class<T> service, String method, String path)
    {
        String server = Preferences.getServerUrl();
        // Without a stored address there is no endpoint to build against, so the caller gets null
        // and sends no request; the test's unconfigured start relies on this.
        if (server == null)
        {
            return null;
        }
        return new RestAdapter.Builder().setEndpoint(server).setErrorHandler(cause ->
        {
            Log.e("RestManager", method + " " + path + " failed", cause);
            return cause;
        }).build().create(service);
    }
}
