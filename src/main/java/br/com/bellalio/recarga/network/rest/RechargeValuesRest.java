/*
 * Lists the values that one number can buy for another, the payer in the first path segment and
 * the target in the second.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.aggregation.RechargeValuesAggregation;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RechargeValuesRest {
  @GET("customers/{msisdn}/recharge-values/{target}")
  Call<RechargeValuesAggregation> getRechargeValues(@Path("msisdn") String customerMsisdn, @Path("target") String targetMsisdn);
}
