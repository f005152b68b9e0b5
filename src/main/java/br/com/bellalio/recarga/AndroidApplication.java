/*
 * Sets up the application process. On start it publishes itself as a static instance, then
 * initializes logging, fonts, the optional Paper store, permissions, feedback, ads, analytics and
 * notification channels in a fixed order. Static members also hold an instance name and an
 * activity-visibility flag that callers set and read. The cache classes reach the application
 * context through getInstance, so they only work once onCreate has run.
 */
package br.com.bellalio.recarga;

import android.support.multidex.MultiDexApplication;

import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.util.AdsWrapper;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ApptentiveWrapper;
import br.com.bellalio.recarga.util.CrashlyticsTree;
import br.com.bellalio.recarga.util.NotificationHelper;
import br.com.bellalio.recarga.util.Preferences;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.karumi.dexter.Dexter;

import io.paperdb.Paper;

import bellalio.br.com.mcareanalytics.MCareAnalytics;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AndroidApplication extends MultiDexApplication {

    private static String sInstanceName;
    private static AndroidApplication sInstance;

    /**
     * Process-wide flag with no synchronization; it only reflects the last call to activityResumed
     * or activityPaused.
     */
    private static boolean mActivityVisible;

    public static AndroidApplication getInstance() {
        return sInstance;
    }

    /**
     * Blanks the authorization preference rather than removing it, then deletes the cached home
     * aggregation; configuration and saved-number caches are left in place.
     */
    public static void clearAppCache() {
        Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "");
        HomeCache.getInstance().delete();
    }

    public static String getInstanceName() {
        return sInstanceName;
    }

    public static void setInstanceName(String sInstanceName) {
        AndroidApplication.sInstanceName = sInstanceName;
    }

    public static boolean isActivityVisible() {
        return mActivityVisible;
    }

    public static void activityResumed() {
        mActivityVisible = true;
    }

    public static void activityPaused() {
        mActivityVisible = false;
    }

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any initializer runs, so code that calls getInstance from within
        // onCreate does not get null.
        sInstance = this;

        // Logging trees are planted first so later initializers can log through Timber, both to
        // the debug output and through CrashlyticsTree.
        initTimber();
        initCalligraphy();
        // The caches branch on this same flag, so Paper is only ready for them when the flag was
        // on at startup.
        initPaper();

        Dexter.initialize(this);
        initApptentive();
        initAds();

        /* Inicializar todas as bibliotecas de métricas e estatísticas de negócio para esta aplicação. */
        initMcareAnalyticsLibs();

        /* Criação dos canais de notificações push */
        createNotificationChannels();
    }

    /**
     * Synchronized lazy creation, so concurrent callers share one Tracker built from the
     * global_tracker configuration.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            // default tracker
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    private void initMcareAnalyticsLibs() {
        MCareAnalytics.Builder builder = MCareAnalytics.with(getApplicationContext());

        builder.withFirebaseAnalytics(this);
        builder.withAnswers();
        builder.withCrashlytics(this);

        // Facebook is added only when the resource text is exactly "true"; "True" or any other
        // value skips it.
        if ("true".equals(getString(R.string.FACEBOOK_ANALYTICS_ENABLED))) {
            builder.withFacebook(this, getString(R.string.FACEBOOK_APP_ID));
        }

        builder.build();
    }

    private void initApptentive() {
        // A failure while starting the feedback library is reported to Crashlytics instead of
        // stopping startup.
        try {
            ApptentiveWrapper.init(this, getString(R.string.APPTENTIVE_API_KEY));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void initTimber() {
        Timber.plant(new Timber.DebugTree());
        Timber.plant(new CrashlyticsTree());
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/gotham-book.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    private void initPaper() {
        if (Preferences.isUsePaper()) {
            Paper.init(this);
        }
    }

    /**
     * Only a null message is rejected and logged; an empty string still reaches the dialog.
     */
    public void showNotificationAlert(String title, String message) {
        /*
         * Tratar mensagens de notificação recebida.
         */
        if (message != null) {
            AlertDialogUtils.showSimpleMessage(this, title, message);
        } else {
            Timber.e("Mensagem não pode ser nulo ou conter texto vazio.");
        }
    }

    /**
     * Verifica se Ads está habilitado e efetua a inicialização.
     */
    public void initAds() {
        if (AdsWrapper.isAdsEnabled(this)) {
            MobileAds.initialize(this, getString(R.string.admob_ccount_id));
        }
    }

    /**
     * Criação dos canais de notificações push
     */
    private void createNotificationChannels() {
        NotificationHelper.createNotificationChannel(getApplicationContext());
    }
}
