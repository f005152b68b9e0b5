package br.com.bellalio.recarga.network.interceptor;

import java.io.IOException;

import br.com.bellalio.recarga.util.Preferences;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored authorization ("TOKEN ..." or "SMS ...") as the Authorization header. An empty
 * value, as login leaves it, sends no header.
 */
public class AuthorizationInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    String authorization = Preferences.getString("PREFERENCE_HEADER_AUTHORIZATION", "");
    Request request = chain.request();
    if (!authorization.isEmpty()) {
      request = request.newBuilder().header("Authorization", authorization).build();
    }
    return chain.proceed(request);
  }
}
