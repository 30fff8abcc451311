/*
 * Process-wide holder for the most recent statistics reply, reached through one shared instance,
 * so a screen that stores a reply and DashboardDrillDownActivity, which reads it in initViews, see
 * the same value without a second request.
 */
package com.telnono.demo.standard.master.persistence;

import com.telnono.demo.standard.master.rest.data.response.statistics.StatisticsApiResponse;

public class CachedConstants
{
    private static final CachedConstants INSTANCE = new CachedConstants();
    /**
     * Null until setStatisticsApiResponse is called; DashboardDrillDownActivity shows its
     * not-available text in that case.
     */
    private StatisticsApiResponse statisticsApiResponse;

    public static CachedConstants getInstance()
    {
        return INSTANCE;
    }

    public StatisticsApiResponse getStatisticsApiResponse()
    {
        return statisticsApiResponse;
    }

    public void setStatisticsApiResponse(StatisticsApiResponse statisticsApiResponse)
    {
        this.statisticsApiResponse = statisticsApiResponse;
    }
}
