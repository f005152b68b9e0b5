/*
 * Builds the home screen: a loading box is shown, READ_PHONE_STATE and then GET_ACCOUNTS are
 * requested, and once both are granted the home aggregation for mMsisdn is fetched asynchronously.
 * HomeRestCallback stores a successful result in HomeCache, saves the auth token and adds the home
 * fragments to the container. Errors replace the loading box with error layouts whose retry
 * buttons rerun the whole permission-and-request chain. Menu item visibility follows flags in
 * ConfigurationCache, and the screen-opening items only act once HomeCache holds data. A native ad
 * is tried first, with a banner fallback that is paused, resumed and destroyed along with the
 * activity.
 */
package br.com.bellalio.recarga.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.FastRechargeCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.BalanceFragment;
import br.com.bellalio.recarga.ui.fragment.ChooseNumberToRechargeFragment;
import br.com.bellalio.recarga.ui.fragment.RechargeFastListFragment;
import br.com.bellalio.recarga.ui.fragment.RechargeMonthLimitFragment;
import br.com.bellalio.recarga.util.AdsWrapper;
import br.com.bellalio.recarga.util.ApptentiveWrapper;
import br.com.bellalio.recarga.util.DynamicBoxUtils;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.ViewUtils;
import br.com.bellalio.recarga.util.gcm.EasyGcmListener;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;

import mehdi.sakout.dynamicbox.DynamicBox;

import bellalio.br.com.mcareanalytics.MCareAnalytics;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class HomeActivity extends BaseActivity implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    //region FIELDS
    @BindView(R.id.relativelayout_dynamicbox)
    RelativeLayout dynamicBoxLinearLayout;

    @BindView(R.id.linearlayout_container)
    LinearLayout containerLinearLayout;

    /**
     * Native ad container; it is set to GONE when the native ad fails and the plain banner is used
     * instead.
     */
    @BindView(R.id.native_adview)
    FrameLayout mNativeAdview;

    private DynamicBox mDynamicBox;

    /**
     * Phone number taken from the ARGS_MSISDN extra; it stays null when the intent has no extras,
     * and it is passed to the home request and to MyNumbersCache.delete on logout.
     */
    private String mMsisdn;

    /**
     * Kept so that onDestroy can cancel a home request that is still in flight.
     */
    private Call<HomeAggregation> mHomeRestCall;

    private DefaultProgressDialog mProgressDialog;

    /**
     * Assigned only when the native ad fails to load, so it is null otherwise, which is why every
     * lifecycle use checks it for null.
     */
    AdView mAdView;
    //endregion

    //region MAIN METHODS
    public static void startInstance(final Context context) {
        // Falls back to the stored number, which defaults to an empty string when nothing has been
        // saved.
        final String msisdn = Preferences.getString("PREFERENCE_MSISDN", "");
        startInstance(context, msisdn);
    }

    public static void startInstance(final Context context, final String msisdn) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK makes this activity the root of a fresh task, finishing every
        // activity previously in it, so Back leaves the app instead of returning to an earlier
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("ARGS_MSISDN", msisdn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
		sendToAnalytics("HOME");
        // Binding must come before initializeDynamicBox and initAds, which read the bound views,
        // and loadExtras must come before makeRequest, which sends mMsisdn.
        ButterKnife.bind(this);
        loadExtras();
        initializeToolbar(R.id.toolbar);
        initializeDynamicBox();
        makeRequest();
        mProgressDialog = new DefaultProgressDialog(this);
        initAds();

        // The analytics identity comes from the stored preference, not from the intent extra, so
        // the two can differ.
        MCareAnalytics.identifyUser(Preferences.getString("PREFERENCE_MSISDN", ""));
    }

    private void initAds() {
        // On a native ad failure, the listener hides the native container and loads a standard
        // banner into R.id.ad_view; nothing extra is done on success.
        AdsWrapper.loadNativeAdvanced(getString(R.string.home_banner_native_advanced_ad_id), this, mNativeAdview, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                //Load normal banners missing Native Ads
                mNativeAdview.setVisibility(View.GONE);
                mAdView = (AdView)findViewById(R.id.ad_view);
                mAdView.setVisibility(View.VISIBLE);
                AdsWrapper.loadBanner(mAdView, mContext, null);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }, false);
    }

    private void loadExtras() {
        Intent intent = getIntent();
        // Both the intent and its extras are null-checked, so a missing extra leaves mMsisdn null
        // rather than throwing.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mMsisdn = extras.getString("ARGS_MSISDN");
            }
        }
    }
    //endregion

    //region USER INTERFACE
    private void initializeUi() {
        // Runs after a successful home response; it clears the loading overlay and then builds the
        // screen from HomeCache rather than from the response object.
        this.mDynamicBox.hideAll();

        final HomeAggregation home = HomeCache.getInstance().get();
        if (home != null) {
            // Fragments are appended in a fixed order: number chooser, fast recharge list,
            // balance, then month limit.
            this.putFragment(
                this.containerLinearLayout, ChooseNumberToRechargeFragment.newInstance(new RechargeValue())
            );

            // The fast recharge list is added only when that cache holds a non-empty collection; a
            // null or empty cache skips it.
            if ((FastRechargeCache.getInstance().get() != null) && (!FastRechargeCache.getInstance().get().isEmpty())) {
                this.putFragment(
                    this.containerLinearLayout,
                    RechargeFastListFragment.newInstance()
                );
            }

            this.putFragment(this.containerLinearLayout, BalanceFragment.newInstance());
            this.putFragment(this.containerLinearLayout, RechargeMonthLimitFragment.newInstance());
        } else {
            // A null cached home, for example from a response with no body, shows the
            // unexpected-error layout with a retry button.
            this.showUnexpectedErrorHandler();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first prevents duplicate items if the menu is recreated.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        //Hide Ad Mock Button
        MenuItem showAdMockMenuItem = menu.findItem(R.id.action_show_admock);
        showAdMockMenuItem.setVisible(false);

        // A feature item stays visible only when its parameter is exactly "true"; a missing key
        // falls back to "false" and hides the item. The same rule applies to the schedule and
        // change-mail flags below.
        String showRechargeHistory = ConfigurationCache.getInstance().get().getParameterValueByKey("SHOW_RECHARGE_HISTORY", "false");
        if (!showRechargeHistory.equals("true")) {
            MenuItem showHistoryMenuItem = menu.findItem(R.id.action_recharge_history);
            showHistoryMenuItem.setVisible(false);
        }

        String showRechargeSchedule = ConfigurationCache.getInstance().get().getParameterValueByKey("CREATE_SCHEDULE_FROM_MENU", "false");
        if (!showRechargeSchedule.equals("true")) {
            MenuItem showHistoryMenuItem = menu.findItem(R.id.action_recharge_scheduled);
            showHistoryMenuItem.setVisible(false);
        }

        String enableChangeMail = ConfigurationCache.getInstance().get().getParameterValueByKey("ENABLE_CHANGE_MAIL", "false");
        if (!enableChangeMail.equals("true")) {
            MenuItem showHistoryMenuItem = menu.findItem(R.id.action_change_mail);
            showHistoryMenuItem.setVisible(false);
        }

        if (!ApptentiveWrapper.isAppTentiveEnabled(this)) {
            MenuItem showAppTentiveMessageCenterMenuItem = menu.findItem(R.id.action_message_center);
            showAppTentiveMessageCenterMenuItem.setVisible(false);
        }

        return true;
    }

    private void runUiThread(final Runnable runnable) {
        // Posting through a main-looper Handler always queues the runnable, so it runs later on
        // the main thread even when called from that thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The history, schedule, numbers, mail and card items open their screens only when the
        // home data is cached; otherwise the tap is consumed with no action and true is still
        // returned.
        switch (id) {
            case R.id.action_recharge_history:
                if (HomeCache.getInstance().get() != null) {
                    RechargeHistoryActivity.startInstance(this);
                }
                return true;
            case R.id.action_recharge_scheduled:
                if (HomeCache.getInstance().get() != null) {
                    ScheduledRechargeListActivity.startInstance(this);
                }
                return true;
            case R.id.action_my_numbers:
                if (HomeCache.getInstance().get() != null) {
                    MyNumbersActivity.startInstance(this);
                }
                return true;
            case R.id.action_change_mail:
                if (HomeCache.getInstance().get() != null) {
                    ChangeMailActivity.startInstance(this);
                }
                return true;
            case R.id.action_credit_cards:
                if (HomeCache.getInstance().get() != null) {
                    CreditCardListActivity.startInstance(this);
                }
                return true;
            case R.id.action_logout:
                sendEvent(R.string.event_button_action_category, R.string.event_button_press, R.string.event_logout);
                // Logout wipes the preferences (including the stored number and auth header), the
                // terms-accepted flag and the number, configuration and home caches. Widgets are
                // refreshed only after this, so they read the cleared state, and then the launch
                // screen starts.
                Preferences.clear();

                // remove flag to show Terms and Conditions
                PreferencesUtils.removePreference(mContext, "CACHE_ACCEPT_TERMS");

                // delete all caches data
                MyNumbersCache.getInstance().delete(mMsisdn);
                ConfigurationCache.getInstance().delete();
                HomeCache.getInstance().delete();
                ViewUtils.updateMyWidgets(this);

                LaunchActivity.startInstance(this);
                return true;
            case R.id.action_configuration:
                ConfigurationActivity.startInstance(this);
                return true;
            case R.id.action_about:
                AboutActivity.startInstance(this);
                return true;
            case R.id.action_message_center:
                ApptentiveWrapper.showMessageCenter(this);
                return true;
            case R.id.action_show_admock:
                AdMockActivity.startInstance(this);
                return true;
        }

        // Ids that are not handled here are passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    private void initializeDynamicBox() {
        this.mDynamicBox = new DynamicBox(this, this.dynamicBoxLinearLayout);
        // The loading layout stays up until the home request succeeds or an error layout replaces
        // it.
        this.mDynamicBox.showLoadingLayout();
    }
    //endregion

    //region ADMOB
    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so the ad
        // only runs while the activity is in the foreground.
        if (this.mAdView != null)
            this.mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mAdView != null)
            mAdView.resume();
    }
    //endregion

    //region REST
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both the home call and the listener's configuration call are cancelled, so their
        // callbacks cannot update this activity after it is gone.
        RetrofitUtils.executeCancel(
            this.mHomeRestCall,
            EasyGcmListener.getInstance().getConfigurationRestCall()
        );

        if (mAdView != null)
            mAdView.destroy();
    }

    /**
     * Error layout with a custom title and message; its retry button restores the loading layout
     * and restarts makeRequest, including the permission checks.
     */
    private void showErrorHandler(final String title, final String message) {
        DynamicBoxUtils.showErrorHandler(
            this,
            this.mDynamicBox,
            title,
            message,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity.this.mDynamicBox.showLoadingLayout();
                    makeRequest(); // Try again
                }
            }
        );
    }

    private void showUnexpectedErrorHandler() {
        DynamicBoxUtils.showUnexpectedErrorHandler(
            this,
            this.mDynamicBox,
            createOnClickTryAgainButtonListener()
        );
    }

    private void showNoInternetErrorHandler() {
        DynamicBoxUtils.showNoInternetErrorHandler(
            this,
            this.mDynamicBox,
            createOnClickTryAgainButtonListener()
        );
    }

    /**
     * Shared retry listener used by the unexpected-error layout, the no-internet layout and the
     * non-403 error layouts.
     */
    private View.OnClickListener createOnClickTryAgainButtonListener() {
        // Create the click listener
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.mDynamicBox.showLoadingLayout();
                // Try again
                makeRequest();
            }
        };
    }

    /**
     * GET_ACCOUNTS is requested only after READ_PHONE_STATE is granted. The final grant reaches
     * this activity's onPermissionGranted, which sends the request, and denial at either step
     * reaches onPermissionDenied.
     */
    private void makeRequest() {
        // Ask for phone state first, then for accounts before loading the home
        PermissionValidator.with(this)
            .setTitle(R.string.permission_read_phone_state_title)
            .setMessage(R.string.permission_read_phone_state_message)
            .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
            .setPermission(Manifest.permission.READ_PHONE_STATE)
            .setOnPermissionGrantedListener(
                new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(HomeActivity.this)
                            .setTitle(R.string.permission_read_contacts_to_login_title)
                            .setMessage(R.string.permission_read_contacts_to_login_message)
                            .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                            .setPermission(Manifest.permission.GET_ACCOUNTS)
                            .setOnPermissionGrantedListener(HomeActivity.this)
                            .setOnPermissionDeniedListener(HomeActivity.this)
                            .setOnPermissionRationaleShouldBeShownListener(
                                new DefaultOnPermissionRationaleShouldBeShownListener())
                            .validate();
                    }
                })
            .setOnPermissionDeniedListener(this)
            .setOnPermissionRationaleShouldBeShownListener(
                new DefaultOnPermissionRationaleShouldBeShownListener())
            .validate();
    }

    @Override
    public void onPermissionDenied() {
        // A denied permission shows the unexpected-error layout; its retry asks for both
        // permissions again.
        HomeActivity.this.showUnexpectedErrorHandler();
    }

    @Override
    public void onPermissionGranted() {
        // The call is stored before being enqueued so that onDestroy can cancel it; the result
        // arrives asynchronously in HomeRestCallback.
        this.mHomeRestCall = new RestFactory(HomeActivity.this).getHomeRest().getHome(mMsisdn);
        this.mHomeRestCall.enqueue(new HomeRestCallback());
    }
    //endregion

    //region SUBTYPES
    private class HomeRestCallback extends RestCallback<HomeAggregation> {
        @Override
        public void onSuccess(final Call<HomeAggregation> call, final Response<HomeAggregation> response) {
            // The body is cached even when it is null; initializeUi then turns a null body into
            // the unexpected-error layout.
            HomeCache.getInstance().set(response.body());
            // The token header, when present and non-empty, is stored with a "TOKEN " prefix as
            // the authorization value; otherwise the previously stored value is left unchanged.
            final String token = response.headers().get("X-MIP-USER-TOKEN");
            if (!TextUtils.isEmpty(token)) {
                Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "TOKEN " + token);
            }

            initializeUi();

            // The current Firebase token is forwarded to the backend after every successful home
            // load.
            String firebaseToken = FirebaseInstanceId.getInstance().getToken();
            EasyGcmListener.getInstance().forceSendRegistrationIdToBackend(firebaseToken, HomeActivity.this);

            ViewUtils.updateMyWidgets(HomeActivity.this);
        }

        @Override
        public void onError(final Call<HomeAggregation> call, final Response<HomeAggregation> response) {
            // When an error body is present, 403 gets a blocked screen and any other code gets a
            // retryable error built from that body. When the response or its body is missing, the
            // generic unexpected error is shown.
            if (response != null && response.errorBody() != null) {
                if(response.code() == 403) {
                    // The blocked-screen button label and target link come from configuration,
                    // each defaulting to an empty string.
                    String buttonLink = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LINK", "");
                    String buttonLabel = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LABEL", "");

                    DynamicBoxUtils.showErrorHandler(
                            getBaseContext(),
                            HomeActivity.this.mDynamicBox,
                            response.errorBody(),
                            buttonLabel,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The configured link is opened with ACTION_VIEW; if no
                                    // installed app handles it, ActivityNotFoundException is
                                    // caught and a toast asks the user to install a browser.
                                    try {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonLink));
                                        HomeActivity.this.startActivity(i);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getBaseContext(), "No application can handle this request."
                                                + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }

                                }
                            }
                    );
                } else {
                    DynamicBoxUtils.showErrorHandler(
                            getBaseContext(),
                            HomeActivity.this.mDynamicBox,
                            response.errorBody(),
                            createOnClickTryAgainButtonListener()
                    );
                }
            } else {
                HomeActivity.this.showUnexpectedErrorHandler();
            }
        }

        @Override
        public void onFailure(final Call<HomeAggregation> call, final Throwable throwable) {
            // Transport failures such as no connectivity are logged and shown as the no-internet
            // layout, whose retry reruns makeRequest.
            Timber.e(throwable, "HomeRestCallback.onFailure");
            HomeActivity.this.showNoInternetErrorHandler();
        }
    }
    //endregion
}
