/*
 * Opens the scheduled recharge list. It takes no extras, so onCreateContainer always hides the
 * loading layout and shows ScheduledRechargeListFragment.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ScheduledRechargeListFragment;

public class ScheduledRechargeListActivity extends ContainerActivity {

  public static void startInstance(final Context context) {
    final Intent intent = new Intent(context, ScheduledRechargeListActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreateContainer() {
    sendToAnalytics("SCHEDULED_RECHARGE_LIST");

    // With no input to check, this screen has no path to the exception layout.
    getDynamicBox().hideAll();
    putFragment(getContainerLinearLayout(), ScheduledRechargeListFragment.newInstance());
  }

  @Override
  public int getToolbarTitle() {
    return R.string.label_scheduled_recharge;
  }
}
