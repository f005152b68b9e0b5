/*
 * Shows the last screen of a recharge, for both success and failure, by passing the values
 * gathered earlier to RechargeSuccessFragment. startInstance packs those values into extras.
 * onCreate binds views, reads the extras back, swaps the loading layout for the fragment, loads
 * ads and registers an Appsee listener, which onDestroy removes. A key renamed in startInstance
 * must also be renamed in loadExtras.
 */
package br.com.bellalio.recarga.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.ui.fragment.RechargeSuccessFragment;
import br.com.bellalio.recarga.util.AdsWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsee.Appsee;
import com.appsee.AppseeListener;
import com.appsee.AppseeScreenDetectedInfo;
import com.appsee.AppseeSessionEndedInfo;
import com.appsee.AppseeSessionEndingInfo;
import com.appsee.AppseeSessionStartedInfo;
import com.appsee.AppseeSessionStartingInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import mehdi.sakout.dynamicbox.DynamicBox;

public class RechargeSuccessActivity extends BaseActivity {

  /**
   * Each key is put in startInstance and read in loadExtras; a key with no value reads back as
   * null or false.
   */
  private static final String ARGS_MSISDN = "ARGS_MSISDN";
  private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";
  private static final String ARGS_CREDIT_CARD = "ARGS_CREDIT_CARD";
  private static final String ARGS_MESSAGE = "ARGS_MESSAGE";
  private static final String ADD_TO_MY_NUMBERS = "ADD_TO_MY_NUMBERS";
  private static final String ARGS_NSU = "ARGS_NSU";
  private static final String ARGS_REGISTERED_MAIL = "ARGS_REGISTERED_MAIL";
  private static final String ARGS_CARRIER = "ARGS_CARRIER";
  private static final String ARGS_RECHARGE_SUCCESS = "ARGS_RECHARGE_SUCCESS";
  private String mMsisdn;
  private RechargeValue mRechargeValue;
  private CreditCard mCreditCard;
  private String mMessage;
  private boolean mAddNumberToMyNumbers;
  private String mNsu;
  private boolean mIsRegisteredEmail;
  private String mCarrier;
  private boolean mIsSuccess;

  private DynamicBox mDynamicBox;
  @BindView(R.id.linearlayout_container) LinearLayout containerLinearLayout;
  /**
   * This view isn't bound with the others. initAds looks it up only after the native ad fails, so
   * it stays null until then.
   */
  AdView mAdView;
  @BindView(R.id.native_adview)
  FrameLayout mNativeAdview;
  private AppseeListener mAppseeListener;

  public static void startInstance(final Activity activity, final String msisdn, final RechargeValue rechargeValue, final CreditCard creditCard, final String message,
                                   boolean addNumberToMyNumbers, final String nsu, final boolean isRegisteredEmail, final String carrier, final boolean isSuccess) {

    final Intent intent = new Intent(activity, RechargeSuccessActivity.class);
    // NEW_TASK with CLEAR_TASK drops every activity in the task, so back can't reach the summary
    // or payment screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    final Bundle bundle = new Bundle();
    bundle.putString(ARGS_MSISDN, msisdn);
    bundle.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
    bundle.putSerializable(ARGS_CREDIT_CARD, creditCard);
    bundle.putSerializable(ARGS_MESSAGE, message);
    bundle.putBoolean(ADD_TO_MY_NUMBERS, addNumberToMyNumbers);
    bundle.putString(ARGS_NSU, nsu);
    bundle.putBoolean(ARGS_REGISTERED_MAIL, isRegisteredEmail);
    bundle.putString(ARGS_CARRIER, carrier);
    bundle.putBoolean(ARGS_RECHARGE_SUCCESS, isSuccess);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_recharge_success);
    // Binding must follow setContentView, because the views it finds exist only after the layout
    // is inflated.
    ButterKnife.bind(this);

    loadExtras();

    // The box must exist before initializeUi, which calls hideAll on it; loadExtras must also run
    // first, since the fragment takes its fields.
    initializeDynamicBox(containerLinearLayout);

    initializeUi();

    initAds();

    // Only screen detection does anything. It names the screen from mIsSuccess, and the other
    // callbacks are left empty. Each onCreate adds its listener, and onDestroy removes it.
    mAppseeListener = new AppseeListener() {
      @Override public void onAppseeSessionStarting(AppseeSessionStartingInfo appseeSessionStartingInfo) {

      }

      @Override public void onAppseeSessionStarted(AppseeSessionStartedInfo appseeSessionStartedInfo) {

      }

      @Override public void onAppseeSessionEnding(AppseeSessionEndingInfo appseeSessionEndingInfo) {

      }

      @Override public void onAppseeSessionEnded(AppseeSessionEndedInfo appseeSessionEndedInfo) {

      }

      @Override public void onAppseeScreenDetected(AppseeScreenDetectedInfo appseeScreenDetectedInfo) {

        // If the success extra is missing, getBoolean returns false, so that launch is named as
        // the error screen.
        if (mIsSuccess)
          appseeScreenDetectedInfo.setScreenName("Recarga - Sucesso");
        else
          appseeScreenDetectedInfo.setScreenName("Recarga - Erro");
      }
    };
    Appsee.addAppseeListener(mAppseeListener);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // This removes the same instance that onCreate added; each creation builds a new listener, so
    // each one needs this removal.
    Appsee.removeAppseeListener(mAppseeListener);
  }

  /**
   * The native ad is tried first, and the banner is only a fallback for when that load fails.
   */
  private void initAds() {
    AdsWrapper.loadNativeAdvanced(getString(R.string.success_banner_native_advanced_ad_id), this, mNativeAdview, new AdListener() {
      @Override public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);

        // The native slot is hidden, and the banner at ad_view is shown and loaded in its place.
        mNativeAdview.setVisibility(View.GONE);

        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.setVisibility(View.VISIBLE);
        AdsWrapper.loadBanner(mAdView, mContext, null);
      }

      @Override public void onAdLoaded() {
        super.onAdLoaded();
      }
    }, false);
  }

  private void initializeDynamicBox(LinearLayout linearLayout) {
    mDynamicBox = new DynamicBox(this, linearLayout);
    mDynamicBox.showLoadingLayout();
  }

  /**
   * A missing intent or bundle leaves every field at its default: null for strings and objects,
   * false for the three flags.
   */
  private void loadExtras() {
    final Intent intent = getIntent();
    if (intent != null) {
      final Bundle bundle = intent.getExtras();
      if (bundle != null) {
        mMsisdn = bundle.getString(ARGS_MSISDN);
        mRechargeValue = (RechargeValue) bundle.getSerializable(ARGS_RECHARGE_VALUE);
        mCreditCard = (CreditCard) bundle.getSerializable(ARGS_CREDIT_CARD);
        mMessage = (String) bundle.getSerializable(ARGS_MESSAGE);
        mAddNumberToMyNumbers = bundle.getBoolean(ADD_TO_MY_NUMBERS);
        // The NSU is written with putString but read with getSerializable; both use the same
        // bundle map, so the cast gets the stored String.
        mNsu = (String) bundle.getSerializable(ARGS_NSU);
        mIsRegisteredEmail = bundle.getBoolean(ARGS_REGISTERED_MAIL);
        mCarrier = bundle.getString(ARGS_CARRIER);
        mIsSuccess = bundle.getBoolean(ARGS_RECHARGE_SUCCESS);
      }
    }
  }

  private void initializeUi() {
    mDynamicBox.hideAll();
    putFragment(containerLinearLayout, RechargeSuccessFragment.newInstance(mMsisdn, mRechargeValue, mCreditCard, mMessage, mAddNumberToMyNumbers, mNsu, mIsRegisteredEmail, mCarrier, mIsSuccess));
  }

  /**
   * super isn't called, so back never just closes this screen; it starts the home screen instead,
   * since the cleared task holds nothing behind it.
   */
  @Override public void onBackPressed() {
    HomeActivity.startInstance(this);
  }
}
