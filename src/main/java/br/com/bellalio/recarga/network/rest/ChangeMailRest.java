/*
 * Posts a new e-mail for the number, with the NSU in ChangeMail when one is known; the answer is a
 * Message with title and text.
 */
package br.com.bellalio.recarga.network.rest;

import br.com.bellalio.recarga.model.Message;
import br.com.bellalio.recarga.model.base.ChangeMail;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChangeMailRest {
  @POST("customers/{msisdn}/email")
  Call<Message> postChangeMail(@Path("msisdn") String msisdn, @Body ChangeMail changeMail);
}
