/*
 * Broadcast receiver that, on each broadcast, reads the active network once and tells every
 * registered listener whether it is connected. Listeners are called in the order they were added;
 * adding one twice makes it hear each broadcast twice, and removeListener drops one occurrence per
 * call.
 */
package com.telnono.demo.standard.master.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver
{
    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null network counts as unavailable, as does one that is present but not connected.
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        for (NetworkStateReceiverListener listener : listeners)
        {
            if (network != null && network.isConnected())
            {
                listener.networkAvailable();
            }
            else
            {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Callback pair for connectivity: for each broadcast, exactly one of the two methods runs on
     * each listener.
     */
    public interface NetworkStateReceiverListener
    {
        void networkAvailable();

        void networkUnavailable();
    }
}
