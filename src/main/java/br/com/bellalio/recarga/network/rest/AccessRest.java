/*
 * Access calls keyed by the number in the path; each is Call<Void>, so any answer body is
 * discarded.
 */
package br.com.bellalio.recarga.network.rest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccessRest {
  @GET("access/{msisdn}/validate")
  Call<Void> getValidate(@Path("msisdn") String msisdn);

  /**
   * The SMS outcome is told by which path is called, success or error, not by a flag.
   */
  @POST("access/{msisdn}/sms/success")
  Call<Void> postSmsSuccess(@Path("msisdn") String msisdn);

  @POST("access/{msisdn}/sms/error")
  Call<Void> postSmsError(@Path("msisdn") String msisdn);
}
