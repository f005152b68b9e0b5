/*
 * Creates Retrofit service proxies for the app's REST interfaces. The constructor builds one
 * RestHttpClient and one Retrofit instance from it, and each getter asks that same Retrofit for a
 * new implementation of its interface, so every service shares the client's interceptors, timeouts
 * and base URL.
 */
package br.com.bellalio.recarga.network;

import android.content.Context;

import br.com.bellalio.recarga.network.rest.AccessRest;
import br.com.bellalio.recarga.network.rest.ChangeMailRest;
import br.com.bellalio.recarga.network.rest.ConfigurationRest;
import br.com.bellalio.recarga.network.rest.CreditCardRest;
import br.com.bellalio.recarga.network.rest.CustomerRest;
import br.com.bellalio.recarga.network.rest.GcmRest;
import br.com.bellalio.recarga.network.rest.HomeRest;
import br.com.bellalio.recarga.network.rest.NGTCallbackRest;
import br.com.bellalio.recarga.network.rest.RechargeRest;
import br.com.bellalio.recarga.network.rest.RechargeValuesRest;
import br.com.bellalio.recarga.network.rest.ScheduleRest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestFactory {

  private Context mContext;
  private RestHttpClient mRestHttpClient;
  private Retrofit mRetrofit;

  public RestFactory(Context context) {
    super();
    this.mContext = context;
    this.mRestHttpClient = new RestHttpClient(this.mContext);
    // Must follow the RestHttpClient assignment, since getRetrofit reads the base URL and the
    // OkHttpClient from it.
    this.mRetrofit = getRetrofit(mRestHttpClient);
  }

  private Retrofit getRetrofit(RestHttpClient apiRestHttpClient) {
    // Dates are converted with this pattern in both directions; its Z takes a zone written like
    // -0300, so a zone written with a colon does not parse.
    Gson gson =
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    // Retrofit requires the base URL to end with a slash, which getBaseUrl guarantees by appending
    // one.
    return new Retrofit.Builder()
        .baseUrl(apiRestHttpClient.getApiBaseUrl())
        .client(apiRestHttpClient.getOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
  }

  /**
   * Each call creates a fresh proxy, so callers may keep one instead of calling again.
   */
  public ConfigurationRest getConfigurationRest() {
    return mRetrofit.create(ConfigurationRest.class);
  }

  public HomeRest getHomeRest() {
    return mRetrofit.create(HomeRest.class);
  }

  public RechargeRest getRechargeRest() {
    return mRetrofit.create(RechargeRest.class);
  }

  public ScheduleRest getScheduleRest() {
    return mRetrofit.create(ScheduleRest.class);
  }

  public CreditCardRest getCreditCardRest() {
    return mRetrofit.create(CreditCardRest.class);
  }

  public CustomerRest getCustomerRest() {
    return mRetrofit.create(CustomerRest.class);
  }

  public AccessRest getAccessRest() {
    return mRetrofit.create(AccessRest.class);
  }

  public GcmRest getGcmRest() {
    return mRetrofit.create(GcmRest.class);
  }

  public NGTCallbackRest getNgtCallbackRest() {
    return mRetrofit.create(NGTCallbackRest.class);
  }

  public ChangeMailRest getChangeMailRest() {
    return mRetrofit.create(ChangeMailRest.class);
  }

  public RechargeValuesRest getRechargeValuesRest() {
    return mRetrofit.create(RechargeValuesRest.class);
  }
}
