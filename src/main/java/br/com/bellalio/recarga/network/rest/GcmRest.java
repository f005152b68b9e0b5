/*
 * Sends the push token and number as form fields, not JSON; the answer body is discarded.
 */
package br.com.bellalio.recarga.network.rest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GcmRest {
  @FormUrlEncoded
  @POST("devices/push-token")
  Call<Void> register(@Field("token") String token, @Field("msisdn") String msisdn);
}
