/*
 * Opens the form for a new scheduled recharge, which may be pre-filled. One startInstance passes a
 * number, value and card as extras; the other passes none. onCreateContainer hands whatever it
 * reads to ScheduledRechargeAddFragment without checking it.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ScheduledRechargeAddFragment;

public class ScheduledRechargeAddActivity extends ContainerActivity {

  private static final String ARGS_MSISDN = "ARGS_MSISDN";
  private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";
  private static final String ARGS_CREDIT_CARD = "ARGS_CREDIT_CARD";

  private String mMsisdn;
  private RechargeValue mRechargeValue;
  private CreditCard mCreditCard;

  /**
   * It takes a Context rather than an Activity, so any component holding one can open the form.
   */
  public static void startInstance(final Context context, final String msisdn, final RechargeValue rechargeValue, final CreditCard creditCard) {

    final Intent intent = new Intent(context, ScheduledRechargeAddActivity.class);

    final Bundle bundle = new Bundle();
    bundle.putString(ARGS_MSISDN, msisdn);
    bundle.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
    bundle.putSerializable(ARGS_CREDIT_CARD, creditCard);

    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  public static void startInstance(final Context context) {
    // No extras are attached, so getExtras returns null in loadExtras and all three fields reach
    // the fragment as null.
    context.startActivity(new Intent(context, ScheduledRechargeAddActivity.class));
  }

  private void loadExtras() {
    final Intent intent = getIntent();
    if (intent != null) {
      final Bundle bundle = intent.getExtras();
      if (bundle != null) {
        mMsisdn = bundle.getString(ARGS_MSISDN);
        mRechargeValue = (RechargeValue) bundle.getSerializable(ARGS_RECHARGE_VALUE);
        mCreditCard = (CreditCard) bundle.getSerializable(ARGS_CREDIT_CARD);
      }
    }
  }

  @Override
  public void onCreateContainer() {
    sendToAnalytics("SCHEDULED_RECHARGE_ADD");

    // Unlike the summary and detail screens, there is no isValid check, so the fragment is always
    // shown. Hiding the box before loadExtras is harmless, since loadExtras never touches it.
    getDynamicBox().hideAll();
    loadExtras();
    putFragment(getContainerLinearLayout(), ScheduledRechargeAddFragment.newInstance(mMsisdn, mRechargeValue, mCreditCard));
  }

  @Override
  public int getToolbarTitle() {
    return R.string.label_new_scheduled_recharge;
  }
}
