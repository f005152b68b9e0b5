/*
 * Fetches the app configuration from the configuration REST endpoint, stores a non-null body in
 * ConfigurationCache and reports the result to the View passed in by the caller. request() builds
 * a fresh Retrofit call and enqueues it. One of the three RestCallback methods then clears the
 * running flag and hands control to the View. A failure shows a no-internet dialog, and an error
 * shows the server's error body; both end in showErrorLayout.
 */
package br.com.bellalio.recarga.network.requester;

import android.content.Context;

import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ConfigurationRequester {

    private final Context context;
    private Call<ConfigurationAggregation> configurationAggregationCall;
    private final View view;
    /**
     * Guards against overlapping requests. It is set before enqueueing and cleared only inside the
     * callbacks, so cancel() alone leaves it untouched.
     */
    private boolean requestIsRunning = false;

    public ConfigurationRequester(final Context context, final View view) {
        this.view = view;
        this.context = context;
    }

    private void initializeConfigurationAggregationCall() {
        this.configurationAggregationCall = new RestFactory(context)
                .getConfigurationRest()
                .getConfigs();
    }

    public void request() {

        // A call made while a request is in flight is dropped silently, not queued.
        if (!requestIsRunning) {

            requestIsRunning = true;

            // A new Call is needed each time because a Retrofit Call can be enqueued only once;
            // cancel() acts on the latest one.
            initializeConfigurationAggregationCall();

            configurationAggregationCall.enqueue(new RestCallback<ConfigurationAggregation>() {

                @Override
                public void onFailure(Call<ConfigurationAggregation> call, Throwable t) {
                    requestIsRunning = false;
                    AlertDialogUtils.showNoInternetErrorDialog(context);
                    view.showErrorLayout();
                }

                @Override
                public void onSuccess(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {

                    requestIsRunning = false;

                    // Only a non-null body is cached, but the View is told of success either way
                    // and must handle a null body itself.
                    if (response.body() != null) {
                        ConfigurationCache.getInstance().set(response.body());
                    }

                    view.onConfigurationRequestSuccess(response);
                }

                @Override
                public void onError(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {

                    requestIsRunning = false;

                    // The dialog appears only when an error body exists; the error layout is shown
                    // in every case.
                    if (response != null && response.errorBody() != null) {
                        AlertDialogUtils.showErrorMessageDialog(context, response.errorBody());
                    }

                    view.showErrorLayout();
                }
            });
        }
    }

    public void cancel() {
        RetrofitUtils.executeCancel(configurationAggregationCall);
    }

    public interface View {

        void onConfigurationRequestSuccess(Response<ConfigurationAggregation> response);

        void showErrorLayout();
    }
}
