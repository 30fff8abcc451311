/*
 * Registers activities through weak references, so an entry does not keep its activity alive; each
 * call appends, so registering twice adds two entries, and cleared references stay in the list.
 */
package com.telnono.demo.standard.master.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DateUtil
{
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void addActivity(Activity activity)
    {
        activities.add(new WeakReference<>(activity));
    }
}
