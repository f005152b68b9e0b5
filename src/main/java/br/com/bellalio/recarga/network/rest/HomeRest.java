/*
 * Loads all home data for a number in one GET as HomeAggregation.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HomeRest {
  @GET("customers/{msisdn}/home")
  Call<HomeAggregation> getHome(@Path("msisdn") String msisdn);
}
