/*
 * Defines a two-step chain interface for authentication, with one step built around a home-data
 * request for the stored phone number. The step's execute creates a RestFactory from mContext,
 * asks the home service for mMsisdn and enqueues the call with the callback it was given, so both
 * fields must be set before execute runs.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;

import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;

import retrofit2.Call;

public class AuthenticatorManager {

    private AuthenticationChain headerEnrichment;
    private Context mContext;
    private String mMsisdn;

    private void setHeaderEnrichment(final RestCallback<HomeAggregation> callback) {
        headerEnrichment = new AuthenticationChain() {
            private Call<HomeAggregation> mHeaderEnrichmentCall;

            @Override
            public void execute() {
                // The call is kept in a field of the anonymous step, so it can be reached again
                // after it has been enqueued.
                mHeaderEnrichmentCall = new RestFactory(mContext).getHomeRest().getHome(mMsisdn);
                mHeaderEnrichmentCall.enqueue(callback);
            }

            @Override
            public void callNext() {
            }
        };
    }

    public void doRequest(Context context, String msisdn) {
    }

    private void requestHeaderEnrichment() {
    }

    private interface AuthenticationChain {
        void execute();

        void callNext();
    }
}
