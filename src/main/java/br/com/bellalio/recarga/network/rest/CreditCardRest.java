/*
 * Deletes a card chosen by label and last four digits sent as query parameters; the answer is the
 * updated Customer.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.Customer;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CreditCardRest {
  @DELETE("customers/{msisdn}/credit-cards")
  Call<Customer> delete(@Path("msisdn") String msisdn, @Query("label") String label, @Query("last4Digits") String last4Digits);
}
