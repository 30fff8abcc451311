/*
 * Constructing a subclass schedules its onTimer to run once, after ms milliseconds, on the main
 * looper of the given activity.
 */
package com.telnono.demo.standard.master.ui.util;

import android.app.Activity;
import android.os.Handler;

public abstract class TimerUtil
{
    public TimerUtil(Activity activity, long ms)
    {
        new Handler(activity.getMainLooper()).postDelayed(this::onTimer, ms);
    }

    public abstract void onTimer();
}
