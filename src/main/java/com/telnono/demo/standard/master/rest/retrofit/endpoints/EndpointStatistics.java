/*
 * Retrofit declaration of the statistics request: each argument becomes a query parameter on a GET
 * to the fixed path, and the reply arrives later through the callback instead of a return value.
 * Null arguments are left out of the URL, which is why the test sees only type and voucherId.
 * Instances come from RestManager.getErrorHandledService.
 */
package com.telnono.demo.standard.master.rest.retrofit.endpoints;

import com.telnono.demo.standard.master.rest.data.response.statistics.StatisticsApiResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface EndpointStatistics
{
    @GET("/REST/Api/resources/statistics")
    void getStatistics(@Query("type") String type, @Query("voucherId") String voucherId, @Query("fromDate") String fromDate,
                       @Query("toDate") String toDate, @Query("vehicleId") String vehicleId, @Query("tripId") String tripId,
                       Callback<StatisticsApiResponse> callback);
}
