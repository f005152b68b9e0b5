/*
 * Fetches the balance of the number in the path as one Balance.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.Balance;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CustomerRest {
  @GET("customers/{msisdn}/balance")
  Call<Balance> getBalance(@Path("msisdn") String msisdn);
}
