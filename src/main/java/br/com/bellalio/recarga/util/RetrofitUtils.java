/*
 * Cancels Retrofit calls off the calling thread. Each non-null call goes to its own AsyncTask,
 * whose background step calls cancel; null entries are skipped.
 */
package br.com.bellalio.recarga.util;

import android.os.AsyncTask;

import retrofit2.Call;

public class RetrofitUtils {

    public void cancellCalls(Call... calls) {
        executeCancel(calls);
    }

    public static void executeCancel(Call... calls) {

        for (Call call : calls) {
            if (call != null) {
                new CancelTask().execute(call);
            }
        }

    }

    private static class CancelTask extends AsyncTask<Call, Void, Void> {

        @Override
        protected Void doInBackground(Call... params) {
            Call call = params[0];
            call.cancel();
            return null;
        }
    }

}
