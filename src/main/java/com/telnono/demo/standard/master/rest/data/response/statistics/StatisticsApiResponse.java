/*
 * Shape of the statistics reply, filled by field name by Retrofit's converter; each entry pairs
 * toDate, which DashboardDrillDownActivity parses as epoch milliseconds, with a textual
 * scoreValue.
 */
package com.telnono.demo.standard.master.rest.data.response.statistics;

public class StatisticsApiResponse
{
    public Statistic[] statistics;

    public static class Statistic
    {
        public String toDate;
        public String scoreValue;
    }
}
