/*
 * Robolectric tests for the dashboard screen, driven through DashboardExample.start, which stores
 * the server address and voucher and then launches the app's launcher activity. A local HTTP
 * server records each request path and answers with body, or with status 500 when body is null, so
 * each test sets body before starting. After each network step, settle runs the main looper until
 * the progress dialog closes, so the assertions see the finished screen.
 */
package com.telnono.demo.standard.master.ui;

import static com.telnono.demo.standard.master.ui.DashboardExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.text.*;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.telnono.demo.standard.master.R;
import com.telnono.demo.standard.master.rest.data.response.statistics.StatisticsApiResponse;
import com.telnono.demo.standard.master.ui.custom.*;

import org.joda.time.DateTime;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest
{
    /**
     * A Vector, because the server thread appends while the test thread reads.
     */
    private final List<String> requests = new Vector<>();
    /**
     * Volatile so that the server thread sees the value the test thread set.
     */
    private volatile String body;
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange ->
        {
            requests.add(exchange.getRequestURI().toString());
            // A length of 0 sends a chunked body; with body null the reply is status 500 with the
            // text "null".
            exchange.sendResponseHeaders(body == null ? 500 : 200, 0);
            exchange.getResponseBody().write(String.valueOf(body).getBytes());
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop()
    {
        server.stop(0);
    }

    /**
     * Builds a reply with one entry. The keys are unquoted and scoreValue is single-quoted, which
     * Gson's lenient parsing accepts, and toDate is a fixed epoch-millisecond number that the
     * String field receives as its digits.
     */
    private static String statistics(String scoreValue)
    {
        return "{statistics: [{toDate: 1773395400000, scoreValue: '" + scoreValue + "'}]}";
    }

    private static String score(Activity dashboard)
    {
        return text(dashboard, R.id.textViewDashboardProgressNumb);
    }

    /**
     * A null server leaves the screen without data; the checks cover the header title, the two
     * fonts of the description spans in order, and the popup side menu with the dashboard item
     * checked.
     */
    @Test
    public void showsHeaderFontsAndSideMenu() throws Exception
    {
        Activity dashboard = start(null, "V1").get();
        assertEquals(dashboard.getString(R.string.DASHBOARD_TITLE), text(dashboard, R.id.headerTitle));
        Spanned description = (Spanned) dashboard.<TextView>findViewById(R.id.textViewDashboardText).getText();
        TypefaceSpan[] spans = description.getSpans(0, 999, TypefaceSpan.class);
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        // assertSame holds because TypefaceUtil caches one Typeface per constant.
        assertSame(TypefaceUtil.TypefacePacifico.HammerThin.getTypeface(dashboard), paint.getTypeface());
        spans[1].updateDrawState(paint);
        assertSame(TypefaceUtil.TypefacePacifico.HandelGoth.getTypeface(dashboard), paint.getTypeface());

        dashboard.findViewById(R.id.headerMenu).performClick();
        MenuItem item = ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0);
        assertEquals(dashboard.getString(R.string.DASHBOARD_TITLE), item.getTitle());
        assertTrue(item.isChecked());
    }

    @Test
    public void showsOneDescriptionForTheScreenSize() throws Exception
    {
        // From smallest to largest screen: the first two must show the one description view and
        // the third the other.
        String[] screens = {"w320dp-h470dp-mdpi", "w360dp-h560dp-hdpi", "w411dp-h891dp-xxhdpi"};
        for (int i = 0; i < 3; i++)
        {
            RuntimeEnvironment.setQualifiers(screens[i]);
            Activity dashboard = start(null, "V1").get();
            assertEquals(i < 2, dashboard.findViewById(R.id.textViewDashboardText).isShown());
            assertEquals(i == 2, dashboard.findViewById(R.id.textViewDashboardTextView).isShown());
        }
    }

    /**
     * Expects one request carrying only type=global and the voucher, a score of 7.5 shown rounded
     * as 8/10 with the wheel at 0.8, and a subtitle that names the last trip.
     */
    @Test
    public void showsTheScoreAndItsDetailsLoadedOnce() throws Exception
    {
        body = statistics("7.5");
        ActivityController<? extends Activity> controller = start(url, "V1");
        Activity dashboard = controller.get();
        String lastTrip = new DateTime(1773395400000L).toString("dd 'de' MMMM - HH:mm");
        assertEquals("[/REST/Api/resources/statistics?type=global&voucherId=V1]", requests.toString());
        assertEquals("8/10", score(dashboard));
        assertEquals(0.8F, dashboard.<WheelView>findViewById(R.id.circleProgressViewDashboard).getPercentageFull(), 0.001F);
        assertEquals(dashboard.getString(R.string.DASHBOARD_LAST_SEEN) + " " + lastTrip, text(dashboard, R.id.headerSubtitle));

        dashboard.findViewById(R.id.textViewDashboardSeeMoreDetails).performClick();
        // Builds the details screen from the intent the dashboard started, so it reads the cached
        // reply and shows the raw 7.5 and the same time.
        Activity details = Robolectric.buildActivity(DashboardDrillDownActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        controller.pause().stop();
        assertEquals("7.5/10  " + lastTrip, text(details, R.id.textViewDrillDownStatistics));
        // The details screen has back set, so its menu button finishes it.
        details.findViewById(R.id.headerMenu).performClick();
        assertTrue(details.isFinishing());
        // Returning to the dashboard must reuse the loaded data, so the request count stays at
        // one.
        controller.restart().resume();
        settle();
        assertEquals(1, requests.size());
    }

    @Test
    public void showsNotAvailableWhenFailedUnconfiguredOrOffline() throws Exception
    {
        // body stays null, so this first start receives a 500.
        DashboardActivity dashboard = (DashboardActivity) start(url, "V1").get();
        assertEquals("N/D", score(dashboard));
        // After a failure, the subtitle still carries today's date.
        assertTrue(text(dashboard, R.id.headerSubtitle).contains(DateTime.now().toString("dd 'de' MMMM")));
        dashboard.networkAvailable();
        settle();

        assertEquals("N/D", score(start(null, "V1").get()));
        // Clearing the active network makes the next start offline; it must show N/D and the
        // no-internet toast.
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("N/D", score(start(url, "V1").get()));
        assertEquals(dashboard.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // The expected two requests are the first start and the retry after networkAvailable; the
        // unconfigured start and the offline start must send none.
        assertEquals(2, requests.size());
    }

    /**
     * Each input maps to shown text and a color: -2 shows as 0, 5.4 rounds to 5 and 5.5 to 6, 11
     * is shown as 11, and x gives N/D. The first four must take the poor, average, good and
     * excellent colors, and the last two 0x00FFFFFF.
     */
    @Test
    public void appliesTheScoreRules() throws Exception
    {
        DashboardActivity dashboard = (DashboardActivity) start(null, "V1").get();
        TextView score = dashboard.findViewById(R.id.textViewDashboardProgressNumb);
        String[] scores = {"-2", "5.4", "5.5", "9.2", "11", "x"}, shown = {"0/10", "5/10", "6/10", "9/10", "11/10", "N/D"};
        int[] colors = {R.color.poor, R.color.average, R.color.good, R.color.excellent};
        for (int i = 0; i < 6; i++)
        {
            // Feeds each reply straight into initData, with no network in between.
            dashboard.initData(new Gson().fromJson(statistics(scores[i]), StatisticsApiResponse.class));
            assertEquals(shown[i], score.getText().toString());
            assertEquals(i < 4 ? dashboard.getColor(colors[i]) : 0x00FFFFFF, score.getCurrentTextColor());
        }
    }
}
