/*
 * Builds the OkHttpClient that RestFactory hands to Retrofit, with redirects off, 40-second
 * connect and read timeouts and three interceptors, and assembles the API base URL from string
 * resources.
 */
package br.com.bellalio.recarga.network;

import android.content.Context;
import android.content.res.Resources;

import br.com.bellalio.castamere.entity.BlockedVersionMessage;
import br.com.bellalio.castamere.network.interceptor.versionblocked.BlockedVersionInterceptor;
import br.com.bellalio.castamere.network.interceptor.versionblocked.OnVersionBlockedListener;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.network.interceptor.AuthorizationInterceptor;
import br.com.bellalio.recarga.network.interceptor.RestInterceptor;
import br.com.bellalio.recarga.ui.module.versionblocked.VersionBlockedActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class RestHttpClient {

  /**
   * This default client is replaced by the built one at the end of the constructor.
   */
  private OkHttpClient mOkHttpClient = new OkHttpClient();
  private Context mContext;

  public RestHttpClient(Context context) {
    super();
    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    this.mContext = context;
    okHttpClientBuilder.followRedirects(false);
    // Interceptors run in the order added: RestInterceptor adds its headers before
    // AuthorizationInterceptor sees the request, and the blocked-version interceptor sees the
    // request last and the response first.
    okHttpClientBuilder.addInterceptor(new RestInterceptor(this.mContext));
    okHttpClientBuilder.addInterceptor(new AuthorizationInterceptor());
    okHttpClientBuilder.addInterceptor(createBlockedVersionInterceptor(context));
    okHttpClientBuilder.readTimeout(40, TimeUnit.SECONDS);
    okHttpClientBuilder.connectTimeout(40, TimeUnit.SECONDS);
    mOkHttpClient = okHttpClientBuilder.build();
  }

  public OkHttpClient getOkHttpClient() {
    return this.mOkHttpClient;
  }

  public String getBaseUrl() {
    Resources resources = mContext.getResources();
    // Concatenates the HOST and API_VERSION resources and a trailing slash; with H and V it
    // returns HV/.
    return resources.getString(R.string.HOST) +
        resources.getString(R.string.API_VERSION) +
        "/";
  }

  public String getApiBaseUrl() {
    return getBaseUrl();
  }

  /**
   * Configures the library interceptor with the X-MIP-VC-UPDATE-URL header name and a listener
   * that starts VersionBlockedActivity with the URL and message it is given.
   */
  private Interceptor createBlockedVersionInterceptor(final Context context) {
    return new BlockedVersionInterceptor.Builder()
        .headerName("X-MIP-VC-UPDATE-URL")
        .onVersionBlockedListener(new OnVersionBlockedListener() {
          @Override
          public void onVersionBlocked(String url, BlockedVersionMessage message) {
            VersionBlockedActivity.startInstance(context, url, message);
          }
        })
        .build();
  }
}
