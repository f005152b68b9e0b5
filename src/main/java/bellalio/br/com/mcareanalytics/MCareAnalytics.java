/*
 * Collects through a fluent Builder which analytics services to start, and starts them only when
 * build() is called. identifyUser then passes one user id to CrashlyticsWrapper and AppSeeWrapper.
 * The Builder keeps only flags and the Facebook pair, so nothing starts until build().
 */
package bellalio.br.com.mcareanalytics;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.appevents.AppEventsLogger;

import bellalio.br.com.mcareanalytics.util.AppSeeWrapper;
import bellalio.br.com.mcareanalytics.util.CrashlyticsWrapper;

/**
 * Starts the chosen analytics services and names the user to them.
 */
public class MCareAnalytics {

    /**
     * Each call returns a new Builder, so choices made on one builder never reach another.
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * The id is passed as given to both wrappers, Crashlytics first.
     */
    public static void identifyUser(String userId) {
        CrashlyticsWrapper.setUserId(userId);
        AppSeeWrapper.setUserId(userId);
    }

    public static class Builder {
        private boolean mAnswers;
        private boolean mCrashlytics;
        /**
         * Facebook starts only when mFacebookAppId is non-null, so the application is stored
         * beside it for activateApp.
         */
        private Application mFacebookApplication;
        private String mFacebookAppId;

        private Builder(Context context) {
        }

        /**
         * Firebase Analytics needs no start: AnalyticsWrapper reaches it when it logs.
         */
        public Builder withFirebaseAnalytics(Context context) {
            return this;
        }

        public Builder withAnswers() {
            mAnswers = true;
            return this;
        }

        public Builder withCrashlytics(Context context) {
            mCrashlytics = true;
            return this;
        }

        public Builder withFacebook(Context context, String facebookAppId) {
            // The cast holds because an Android context's getApplicationContext() returns the
            // Application.
            mFacebookApplication = (Application) context.getApplicationContext();
            mFacebookAppId = facebookAppId;
            return this;
        }

        /**
         * Starts Crashlytics, then Answers, then Facebook, each only if it was chosen; a second
         * build() on the same builder starts them again.
         */
        public MCareAnalytics build() {
            if (mCrashlytics) {
                Crashlytics.start();
            }
            if (mAnswers) {
                Answers.start();
            }
            if (mFacebookAppId != null) {
                AppEventsLogger.activateApp(mFacebookApplication, mFacebookAppId);
            }
            // The returned object holds no state; the services were started above.
            return new MCareAnalytics();
        }
    }
}
