/*
 * Sorts a display into size bands by its physical diagonal: under 4 inches, from 4 up to but not
 * including 5, and no band from 5 inches upward.
 */
package com.telnono.demo.standard.master.rest.util;

import android.util.DisplayMetrics;
import android.view.Display;

public class ApiUtils
{
    public static boolean is3InchScreen(Display display)
    {
        return inches(display) < 4;
    }

    public static boolean is4InchScreen(Display display)
    {
        return !is3InchScreen(display) && inches(display) < 5;
    }

    /**
     * Uses the real metrics, which include the system bars, and divides pixels by each axis's dpi;
     * a 720×1280 display at 320 dpi gives hypot(2.25, 4) ≈ 4.59 inches, so is4InchScreen is true.
     */
    private static double inches(Display display)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
    }
}
