/*
 * Adds, updates and deletes scheduled recharges of a number; each answers with the whole Customer,
 * whose schedule list reflects the change.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ScheduleRest {
  @POST("customers/{msisdn}/schedules")
  Call<Customer> add(@Path("msisdn") String msisdn, @Body ScheduledRecharge scheduledRecharge);

  /**
   * The id is a path segment, and the full ScheduledRecharge is sent, not only the changed fields.
   */
  @PUT("customers/{msisdn}/schedules/{id}")
  Call<Customer> update(@Path("msisdn") String msisdn, @Path("id") String id, @Body ScheduledRecharge scheduledRecharge);

  @DELETE("customers/{msisdn}/schedules/{id}")
  Call<Customer> delete(@Path("msisdn") String msisdn, @Path("id") String id);
}
