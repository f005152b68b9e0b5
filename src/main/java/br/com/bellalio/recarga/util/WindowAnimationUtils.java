/*
 * Sets or clears the activity window's enter and exit transitions, but only on Lollipop and later;
 * on older versions these calls do nothing. Exit uses the fade resource and enter uses the
 * recharge-success resource.
 */
package br.com.bellalio.recarga.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.transition.TransitionInflater;
import android.view.Window;

import br.com.bellalio.recarga.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WindowAnimationUtils {

    private WindowAnimationUtils() {
        throw new UnsupportedOperationException();
    }

    public static void setupExitTransition(Activity activity, Window activityWindow) {
        if (isSupportedSdkVersion()) {
            activityWindow.setExitTransition(TransitionInflater.from(activity).inflateTransition(R.transition.fade));
        }
    }

    public static void removeExitTransition(Window activityWindow) {
        if (isSupportedSdkVersion()) {
            // Passing null leaves the window with no exit transition.
            activityWindow.setExitTransition(null);
        }
    }

    public static void setupEnterTransition(Activity activity, Window activityWindow) {
        if (isSupportedSdkVersion()) {
            activityWindow.setEnterTransition(TransitionInflater.from(activity).inflateTransition(R.transition.recharge_success_enter_transition));
        }
    }

    public static void removeEnterTransition(Window activityWindow) {
        if (isSupportedSdkVersion()) {
            activityWindow.setEnterTransition(null);
        }
    }

    private static boolean isSupportedSdkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Unlike the methods above, this has no version check. Window.requestFeature must run before
     * the content view is set, or Android throws.
     */
    public static void setupFeatureContentTransitions(Window window) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }
}
