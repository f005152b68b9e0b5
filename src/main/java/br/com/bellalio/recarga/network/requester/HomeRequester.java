/*
 * Loads the home data for the msisdn given at construction and, on success, updates shared state
 * before telling the View. The success path caches the body in HomeCache and saves the
 * X-MIP-USER-TOKEN response header as an authorization preference. It then resends the Firebase
 * token to the backend through EasyGcmListener and calls onHomeRequestSuccess last. The failure
 * and error paths only log and forward to the View's matching method.
 */
package br.com.bellalio.recarga.network.requester;

import android.content.Context;
import android.text.TextUtils;

import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.gcm.EasyGcmListener;

import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class HomeRequester {

    private Context context;

    private View view;

    private Call<HomeAggregation> homeAggregationCall;

    private String msisdn;

    /**
     * Set when request() starts and cleared in each callback. Calls made while it is true do
     * nothing.
     */
    private boolean requestIsRunning = false;

    public HomeRequester(final Context context, final View view, final String msisdn) {
        this.context = context;
        this.view = view;
        this.msisdn = msisdn;
    }

    public void cancel() {
        RetrofitUtils.executeCancel(homeAggregationCall);
    }

    private void initializeHomeAggregationCall() {
        // Built anew for each request, since a Retrofit Call cannot be enqueued twice. cancel()
        // targets the most recent one.
        homeAggregationCall = new RestFactory(context)
                .getHomeRest()
                .getHome(this.msisdn);
    }

    public void request() {

        if (!requestIsRunning) {

            requestIsRunning = true;

            initializeHomeAggregationCall();

            homeAggregationCall.enqueue(new RestCallback<HomeAggregation>() {

                @Override
                public void onFailure(Call<HomeAggregation> call, Throwable t) {
                    requestIsRunning = false;
                    Timber.e(t, "homeAggregationCall.onFailure");
                    view.onHomeRequestFailure();
                }

                @Override
                public void onSuccess(Call<HomeAggregation> call, Response<HomeAggregation> response) {
                    requestIsRunning = false;
                    Timber.e("homeAggregationCall.onSuccess");
                    // The body is passed to the cache without a null check.
                    HomeCache.getInstance().set(response.body());

                    String token = response.headers().get("X-MIP-USER-TOKEN");
                    // A missing or empty header leaves the stored authorization as it was.
                    // Otherwise it is saved with a "TOKEN " prefix, so a header of abc becomes
                    // "TOKEN abc".
                    if (!TextUtils.isEmpty(token)) {
                        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "TOKEN " + token);
                    }

                    // Runs on every successful home load, after the token preference is written
                    // and before the View is notified.
                    EasyGcmListener.getInstance().forceSendRegistrationIdToBackend(FirebaseInstanceId.getInstance().getToken(), context);

                    view.onHomeRequestSuccess(response);
                }

                @Override
                public void onError(Call<HomeAggregation> call, Response<HomeAggregation> response) {
                    requestIsRunning = false;
                    Timber.e("homeAggregationCall.onError");
                    view.onHomeRequestError(response);

                }
            });
        }
    }

    public interface View {

        void onHomeRequestSuccess(Response<HomeAggregation> response);

        void onHomeRequestError(Response<HomeAggregation> response);

        void onHomeRequestFailure();
    }
}
