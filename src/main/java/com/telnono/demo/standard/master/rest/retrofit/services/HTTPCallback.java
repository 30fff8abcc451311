/*
 * Base Retrofit callback that debug-logs the request URL and HTTP status of every success;
 * subclasses must implement failure, and a subclass that overrides success keeps the log only by
 * calling super.
 */
package com.telnono.demo.standard.master.rest.retrofit.services;

import android.util.Log;

import retrofit.Callback;
import retrofit.client.Response;

public abstract class HTTPCallback<T> implements Callback<T>
{
    @Override
    public void success(T t, Response response)
    {
        Log.d("HTTPCallback", response.getUrl() + " " + response.getStatus());
    }
}
