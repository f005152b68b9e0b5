package br.com.bellalio.recarga.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits Retrofit's answer: a 2xx reaches onSuccess and any other response onError, always with
 * the response. A transport failure or a cancel reaches onFailure.
 */
public abstract class RestCallback<T> implements Callback<T> {

  public RestCallback() {
    super();
  }

  @Override
  public void onResponse(Call<T> call, Response<T> response) {
    if (response.isSuccessful()) {
      onSuccess(call, response);
    } else {
      onError(call, response);
    }
  }

  public abstract void onSuccess(Call<T> call, Response<T> response);

  public abstract void onError(Call<T> call, Response<T> response);
}
