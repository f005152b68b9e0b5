/*
 * Notification callbacks: the local notice goes as a JSON body to its own path, the others as
 * query parameters.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.NgtLocalNotificationWarn;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NGTCallbackRest {
  @POST("ngt/callbacks/local")
  Call<Void> postCallBackLocal(@Body NgtLocalNotificationWarn ngtLocalNotificationWarn);

  @POST("ngt/callbacks")
  Call<Void> postCallBack(@Query("appId") String appId, @Query("action") String action, @Query("campaignId") String campaignId);

  /**
   * Same path as the overload above plus a from parameter; Retrofit leaves out any query parameter
   * whose value is null.
   */
  @POST("ngt/callbacks")
  Call<Void> postCallBack(@Query("from") String from, @Query("appId") String appId, @Query("action") String action, @Query("campaignId") String campaignId);
}
