/*
 * RestCallback that does nothing but log each outcome at debug level through Timber; onFailure
 * also passes the throwable so it is logged with the message.
 */
package br.com.bellalio.recarga.network;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class NullRestCallback extends RestCallback {

  public NullRestCallback() {
    super();
  }

  /**
   * Static shortcut for the constructor.
   */
  public static NullRestCallback create() {
    return new NullRestCallback();
  }

  @Override
  public void onSuccess(Call call, Response response) {
    Timber.d("NullRestCallback.onSuccess");
  }

  @Override
  public void onError(Call call, Response response) {
    Timber.d("NullRestCallback.onError");
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    Timber.d(t, "NullRestCallback.onFailure");
  }
}
