/*
 * Shows a progress view while ConfigurationRequester loads, switches to an error view with a retry
 * button when the requester calls showErrorLayout, and routes on success by whether a number is
 * stored. The requester calls back into this activity as its View and is cancelled in onDestroy,
 * so no callback arrives after the activity is gone.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.network.requester.ConfigurationRequester;
import br.com.bellalio.recarga.receiver.AlarmReceiver;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.ui.module.login.LoginActivity;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.ViewUtils;
import retrofit2.Response;

/**
 * The app's entry: loads the configuration, arms the monthly reminders, then opens home when a
 * number is signed in, else login.
 */
public class LaunchActivity extends BaseActivity implements ConfigurationRequester.View {

    private ConfigurationRequester mConfigurationRequester;
    private View mProgressView;
    private View mErrorView;

    public static void startInstance(final Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back cannot return to a
        // screen of the previous session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears the session and the caches as logout does, then starts over.
     */
    public static void clearPreferencesAndStartActivity(final Context context) {
        // Read before clear(), because the saved-numbers cache is deleted by this number and
        // clear() erases it.
        String msisdn = Preferences.getString("PREFERENCE_MSISDN", "");
        Preferences.clear();
        // Terms acceptance is stored in plain preferences, outside Preferences, so clear() leaves
        // it and it is removed here on its own.
        PreferencesUtils.removePreference(context, "CACHE_ACCEPT_TERMS");
        MyNumbersCache.getInstance().delete(msisdn);
        ConfigurationCache.getInstance().delete();
        HomeCache.getInstance().delete();
        // Widgets are refreshed after the caches are gone, so they stop showing the old number's
        // data.
        ViewUtils.updateMyWidgets(context);
        startInstance(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        sendToAnalytics("LAUNCH");

        mProgressView = findViewById(R.id.launch_progress);
        mErrorView = findViewById(R.id.launch_error);
        findViewById(R.id.launch_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry goes through the same path as the first request, resetting the views
                // first.
                requestConfiguration();
            }
        });

        // Runs on every launch, before the configuration answers and whether or not a number is
        // signed in.
        AlarmReceiver.createAlarms(this);

        // Must be created before requestConfiguration, which calls it.
        mConfigurationRequester = new ConfigurationRequester(this, this);
        requestConfiguration();
    }

    /**
     * Shows progress and hides the error each time, so a retry after a failure starts from the
     * loading state.
     */
    private void requestConfiguration() {
        mProgressView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mConfigurationRequester.request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending request so its callbacks do not reach a destroyed activity.
        mConfigurationRequester.cancel();
    }

    @Override
    public void onConfigurationRequestSuccess(Response<ConfigurationAggregation> response) {
        // The configuration answer itself is not read here; an empty stored number, as
        // clearPreferencesAndStartActivity leaves it, leads to login.
        if (Preferences.getString("PREFERENCE_MSISDN", "").isEmpty()) {
            LoginActivity.startInstance(this);
        } else {
            HomeActivity.startInstance(this);
        }
    }

    @Override
    public void showErrorLayout() {
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }
}
