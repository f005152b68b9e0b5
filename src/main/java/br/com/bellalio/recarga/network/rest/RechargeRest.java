/*
 * Starts a recharge and reads its status; both answer RechargeSuccessAggregation.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.aggregation.RechargeAggregation;
import br.com.bellalio.recarga.model.aggregation.RechargeSuccessAggregation;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RechargeRest {
  /**
   * The path ends in /recharge, where RestInterceptor adds the user id.
   */
  @POST("customers/{msisdn}/recharge")
  Call<RechargeSuccessAggregation> add(@Path("msisdn") String msisdn, @Body RechargeAggregation body);

  /**
   * Takes the rechargeToken returned by add, so it follows a recharge that has already been
   * posted.
   */
  @GET("customers/{msisdn}/recharge/{rechargeToken}")
  Call<RechargeSuccessAggregation> getRechargeStatus(@Path("msisdn") String msisdn, @Path("rechargeToken") String rechargeToken);
}
