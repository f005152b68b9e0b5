/*
 * Opens the recharge confirmation screen. startInstance packs the number, value and optional
 * payment details into extras. onCreateContainer reads them back and shows
 * RechargeSummaryFragment, or the exception layout when the number or value is missing. Toolbar,
 * container and dynamic box come from ContainerActivity.
 */
package br.com.bellalio.recarga.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.RechargeSummaryFragment;

public class RechargeSummaryActivity extends ContainerActivity {

  private static final String ARGS_MSISDN = "ARGS_MSISDN";
  private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";
  private static final String ARGS_CREDIT_CARD = "ARGS_CREDIT_CARD";
  private static final String ARGS_NEW_CREDIT_CARD = "ARGS_NEW_CREDIT_CARD";
  private static final String ADD_TO_MY_NUMBERS = "ADD_TO_MY_NUMBERS";
  private static final String ARGS_CARRIER = "ARGS_CARRIER";
  private String mMsisdn;
  private RechargeValue mRechargeValue;
  private CreditCard mCreditCard;
  private boolean mNewCreditCard;
  private boolean mAddNumberToMyNumbers;
  private String mCarrier;

  /**
   * This is the full form. A null card adds no key at all, which loadExtras checks for with
   * containsKey.
   */
  public static void startInstance(final Activity activity, final String msisdn, final RechargeValue rechargeValue, CreditCard creditCard, final boolean newCreditCard, final boolean addNumberToMyNumbers, final String carrier) {
    final Intent intent = new Intent(activity, RechargeSummaryActivity.class);

    final Bundle bundle = new Bundle();
    bundle.putString(ARGS_MSISDN, msisdn);
    bundle.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
    if(creditCard != null){
      bundle.putSerializable(ARGS_CREDIT_CARD, creditCard);
    }
    bundle.putBoolean(ARGS_NEW_CREDIT_CARD, newCreditCard);
    bundle.putBoolean(ADD_TO_MY_NUMBERS, addNumberToMyNumbers);
    bundle.putString(ARGS_CARRIER, carrier);

    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  /**
   * This form carries only the number and value: the card and carrier read back as null, and both
   * flags as false.
   */
  public static void startInstance(final Activity activity, final String msisdn, final RechargeValue rechargeValue) {
    final Intent intent = new Intent(activity, RechargeSummaryActivity.class);

    final Bundle bundle = new Bundle();
    bundle.putString(ARGS_MSISDN, msisdn);
    bundle.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);

    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  public void onCreateContainer() {
    // The event is sent before validation, so an invalid launch is still recorded.
    sendToAnalytics("RECHARGE_SUMMARY");

    loadExtras();

    // Only the number and value are required; the card, flags and carrier may be absent and are
    // passed on as null or false.
    if (isValid()) {
      getDynamicBox().hideAll();
      putFragment(getContainerLinearLayout(), RechargeSummaryFragment.newInstance(mMsisdn, mRechargeValue, mCreditCard, mNewCreditCard, mAddNumberToMyNumbers, mCarrier));
    } else {
      // For example, the short startInstance called with a null number fails isValid and ends
      // here, with no fragment.
      getDynamicBox().showExceptionLayout();
    }
  }

  @Override
  public int getToolbarTitle() {
    return R.string.label_confirm_recharge;
  }

  private void loadExtras() {
    final Intent intent = getIntent();
    if (intent != null) {
      final Bundle bundle = intent.getExtras();
      if (bundle != null) {
        mMsisdn = bundle.getString(ARGS_MSISDN);
        mRechargeValue = (RechargeValue) bundle.getSerializable(ARGS_RECHARGE_VALUE);
        // The key exists only when startInstance was given a non-null card; otherwise the field
        // stays null.
        if (bundle.containsKey(ARGS_CREDIT_CARD))
          mCreditCard = (CreditCard) bundle.getSerializable(ARGS_CREDIT_CARD);
        mNewCreditCard = bundle.getBoolean(ARGS_NEW_CREDIT_CARD);
        mAddNumberToMyNumbers = bundle.getBoolean(ADD_TO_MY_NUMBERS);
        mCarrier = bundle.getString(ARGS_CARRIER);
      }
    }
  }

  private boolean isValid() {
    // TextUtils.isEmpty treats both a null and a zero-length number as missing.
    return !TextUtils.isEmpty(mMsisdn) && mRechargeValue != null;
  }
}
