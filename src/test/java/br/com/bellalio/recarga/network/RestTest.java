/*
 * Checks the REST client that RestFactory builds against the test server: the headers every
 * request carries, the Authorization header taken from preferences, and how RestCallback sorts
 * outcomes into success, error and failure. outcomes gathers one label for each callback call, and
 * the enqueue test waits on that list.
 */
package br.com.bellalio.recarga.network;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.bellalio.recarga.AppTestCase;
import br.com.bellalio.recarga.network.rest.AccessRest;
import br.com.bellalio.recarga.util.Preferences;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RestTest extends AppTestCase {

    /**
     * One label per finished call, for example "success 200" or "failure".
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * onSuccess and onError record the HTTP code and onFailure records none, so an answer with an
     * error code can be told apart from a call that never got an answer.
     */
    private RestCallback<Void> recorder() {
        return new RestCallback<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                outcomes.add("success " + response.code());
            }

            @Override
            public void onError(Call<Void> call, Response<Void> response) {
                outcomes.add("error " + response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                outcomes.add("failure");
            }
        };
    }

    @Test
    public void theClientSendsTheAppHeadersAndTheStoredAuthorizationOnlyWhenThereIsOne() throws Exception {
        // An empty stored value counts as no authorization, so the header is left out altogether.
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "");
        new RestFactory(app).getAccessRest().getValidate(MSISDN).execute();
        // takeRequest returns requests in the order the server received them, so this is the call
        // just made.
        RecordedRequest request = server.takeRequest();
        assertEquals("application/json", request.getHeader("Accept"));
        assertEquals("ANDROID", request.getHeader("X-MIP-CHANNEL"));
        // Only the version part of the device-info header is checked.
        assertTrue(request.getHeader("X-MIP-DEVICE-INFOS").contains("-mcare-INTERNAL_APP_VERSION:16420"));
        assertNull(request.getHeader("Authorization"));

        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "TOKEN abc");
        new RestFactory(app).getAccessRest().getValidate(MSISDN).execute();
        // The same client code sends the stored value as it stands once it is not empty.
        assertEquals("TOKEN abc", server.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void aCallbackHearsSuccessErrorOrFailure() throws Exception {
        AccessRest rest = new RestFactory(app).getAccessRest();
        rest.getValidate(MSISDN).enqueue(recorder());
        // The server answers this other number with 403, which RestCallback passes to onError
        // rather than onSuccess.
        rest.getValidate("69987654321").enqueue(recorder());
        Call<Void> cancelled = rest.getValidate(MSISDN);
        // Cancelled before it is enqueued, so it ends in onFailure with no response.
        cancelled.cancel();
        cancelled.enqueue(recorder());
        waitUntil("three outcomes", () -> outcomes.size() == 3);
        // containsAll is used because the three calls may finish in any order.
        assertTrue(outcomes.containsAll(Arrays.asList("success 200", "error 403", "failure")));
    }
}
