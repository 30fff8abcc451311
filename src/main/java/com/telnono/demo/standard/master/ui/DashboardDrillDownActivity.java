/*
 * Detail screen that lists every cached statistic as its raw score out of ten and its end time,
 * one per line. It makes no request: it reads whatever the dashboard last stored in
 * CachedConstants. onCreate sets the layout, and BaseActivity.setContentView then calls initViews,
 * which fills the text and returns a header whose button finishes the screen.
 */
package com.telnono.demo.standard.master.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.telnono.demo.standard.master.R;
import com.telnono.demo.standard.master.persistence.CachedConstants;
import com.telnono.demo.standard.master.rest.data.response.statistics.StatisticsApiResponse;
import com.telnono.demo.standard.master.ui.screen_base.implementations.BaseActivity;
import com.telnono.demo.standard.master.ui.screen_base.implementations.SideMenuViewModelPacificoImp;
import com.telnono.demo.standard.master.ui.screen_base.implementations.SideMenuViewModelTracklinkImp;

import org.joda.time.DateTime;

public class DashboardDrillDownActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_drill_down);
    }

    @Override
    protected ActivityHeader initViews()
    {
        // A null cache is iterated as an empty array, which leaves lines empty and shows
        // NOT_AVAILABLE.
        StatisticsApiResponse response = CachedConstants.getInstance().getStatisticsApiResponse();
        String lines = "";
        for (StatisticsApiResponse.Statistic statistic : response == null ? new StatisticsApiResponse.Statistic[0] : response.statistics)
        {
            String date;
            try
            {
                // toDate is epoch milliseconds held as text; a null or non-numeric value makes
                // parseLong throw NumberFormatException, so that line shows NOT_AVAILABLE in place
                // of the date.
                date = new DateTime(Long.parseLong(statistic.toDate)).toString("dd 'de' MMMM - HH:mm");
            }
            catch (NumberFormatException e)
            {
                date = getString(R.string.NOT_AVAILABLE);
            }
            // The score is printed as received, so "7.5" yields "7.5/10  " followed by the date;
            // the trim below drops only the final newline.
            lines += statistic.scoreValue + "/10  " + date + "\n";
        }
        ((TextView) findViewById(R.id.textViewDrillDownStatistics)).setText(lines.isEmpty() ? getString(R.string.NOT_AVAILABLE) : lines.trim());
        // back is true and both optional texts are empty, so the header shows the back label and
        // no subtitle, and it hides the right option.
        return new ActivityHeader(true, getString(R.string.DASHBOARD_DETAILS_TITLE), "", "");
    }

    /**
     * Left empty because the header passes no right-option label, and BaseActivity hides that
     * button in that case.
     */
    @Override
    protected void onRightOptionMenuClick()
    {

    }

    @Override
    public SideMenuViewModelPacificoImp getThisScreenSideMenuPacificoItemType()
    {
        return SideMenuViewModelPacificoImp.DASHBOARD;
    }

    /**
     * Names the dashboard entry, which BaseActivity would check if the side menu opened; with back
     * set, the menu button finishes this screen instead.
     */
    @Override
    public SideMenuViewModelTracklinkImp getThisScreenSideMenuTracklinkItemType()
    {
        return SideMenuViewModelTracklinkImp.DASHBOARD;
    }
}
