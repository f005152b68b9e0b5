/*
 * Gives fragments shared helpers to reach the hosting activity and the application, adjust the
 * layout for the soft keyboard, and report screen views and events to analytics. Every helper goes
 * through getActivity(), so they only work while the fragment is attached to a host that is a
 * BaseActivity whose application is an AndroidApplication.
 */
package br.com.bellalio.recarga.ui.fragment.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.util.AnalyticsUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.materialize.util.KeyboardUtil;

public class BaseFragment extends Fragment {

    /**
     * The cast throws ClassCastException if the host is not a BaseActivity, and getContext and
     * getAndroidApplication below depend on this same cast.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public AndroidApplication getAndroidApplication() {
        return getBaseActivity().getAndroidApplication();
    }

    @Override
    public Context getContext() {
        return getBaseActivity();
    }

    public void configKeyboardSize(View fragmentRootView) {
        new KeyboardUtil(getActivity(), fragmentRootView).enable();
    }

    /**
     * Envia o fragment visualizado para analytics
     */
    public void sendToAnalytics(String name) {
        // Reads the tracker through the activity's application object rather than through
        // getAndroidApplication, so this path does not need a BaseActivity host.
        Tracker tracker = ((AndroidApplication) getActivity().getApplication()).getDefaultTracker();
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Turns the label resource into text here and then follows the same path as the String
     * overload.
     */
    public void sendEvent(int categoryResId, int actionResId, int labelResId ) {
        AnalyticsUtils.sendEvent(getAndroidApplication(), categoryResId, actionResId, getString(labelResId));
    }

    public void sendEvent(int categoryResId, int actionResId, String label ) {
        AnalyticsUtils.sendEvent(getAndroidApplication(), categoryResId, actionResId, label);
    }

}
