/*
 * Shared Robolectric helpers plus one runnable example. run starts the app against the server and
 * voucher given as system properties and prints the dashboard's title, subtitle, score, score
 * color, wheel fraction and description. DashboardActivityTest uses start, settle and text, and
 * the es qualifier gives Spanish month names in the formatted dates.
 */
package com.telnono.demo.standard.master.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.telnono.demo.standard.master.R;
import com.telnono.demo.standard.master.persistence.Preferences;
import com.telnono.demo.standard.master.ui.custom.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start (see README): Robolectric plays the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w411dp-h891dp-xxhdpi")
public class DashboardExample
{
    @Test
    public void run() throws Exception
    {
        Activity dashboard = start(System.getProperty("server"), System.getProperty("voucher")).get();
        TextView score = dashboard.findViewById(R.id.textViewDashboardProgressNumb);
        // The color is printed as eight hex digits, alpha first.
        System.out.printf("%s%n%s%n%s #%08X%n%s%n%s%n", text(dashboard, R.id.headerTitle), text(dashboard, R.id.headerSubtitle),
                score.getText(), score.getCurrentTextColor(), dashboard.<WheelView>findViewById(R.id.circleProgressViewDashboard)
                        .getPercentageFull(), text(dashboard, R.id.textViewDashboardTextView));
    }

    /**
     * A null server or voucher is written as null, which removes the key, so Preferences reads
     * null and RestManager builds no service.
     */
    static ActivityController<? extends Activity> start(String server, String voucher) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The sign-in's part, then Android's: the connectivity broadcast and the launcher entry.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Preferences.SERVER_URL, server)
                .putString(Preferences.VOUCHER_ID, voucher).commit();
        // Sticky, so a receiver registered later still gets the broadcast when it registers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Launches whichever activity the manifest marks as the launcher, rather than a named
        // class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, then makes the activity visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Waits out any request the launch started.
        settle();
        return controller;
    }

    static void settle() throws InterruptedException
    {
        // Polls at most 500 times, 10 ms apart (about five seconds), while the latest dialog still
        // shows, idling the main looper so that callbacks posted from the HTTP thread can run and
        // dismiss it.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Past the wheel's animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns a TextView's current text as a String.
     */
    static String text(Activity activity, int id)
    {
        return activity.<TextView>findViewById(id).getText().toString();
    }
}
