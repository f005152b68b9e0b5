/*
 * getConfigs loads the app configuration without parameters, which LaunchActivity requests before
 * routing. getToken posts the number to an address given at call time; with @Url that address
 * replaces the base path for this call only.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.model.aggregation.MsisdnAggregation;
import br.com.bellalio.recarga.model.aggregation.NullAggregation;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ConfigurationRest {
  @GET("configs")
  Call<ConfigurationAggregation> getConfigs();

  /**
   * @param authUrl the challenge address that the server sent in X-MIP-Challenge
   */
  @POST
  Call<NullAggregation> getToken(@Url String authUrl, @Body MsisdnAggregation body);
}
