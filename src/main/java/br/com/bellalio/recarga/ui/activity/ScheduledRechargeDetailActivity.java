/*
 * Shows one scheduled recharge. startInstance serializes it into extras, and onCreateContainer
 * reads it back and shows ScheduledRechargeDetailFragment, or the exception layout if it is
 * absent.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ScheduledRechargeDetailFragment;

public class ScheduledRechargeDetailActivity extends ContainerActivity {

  private static final String SCHEDULED_RECHARGE = "SCHEDULED_RECHARGE";
  private ScheduledRecharge mScheduledRecharge;

  /**
   * A null recharge is stored under the key as null, read back as null, and rejected by isValid.
   */
  public static void startInstance(final Context context, ScheduledRecharge scheduledRecharge) {
    final Intent intent = new Intent(context, ScheduledRechargeDetailActivity.class);

    final Bundle bundle = new Bundle();
    bundle.putSerializable(SCHEDULED_RECHARGE, scheduledRecharge);

    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  public void onCreateContainer() {
    // The event is sent before validation, so invalid launches are counted too.
    sendToAnalytics("SCHEDULED_RECHARGE_DETAIL");

    loadExtras();

    if (isValid()) {
      getDynamicBox().hideAll();
      putFragment(getContainerLinearLayout(), ScheduledRechargeDetailFragment.newInstance(mScheduledRecharge));
    } else {
      getDynamicBox().showExceptionLayout();
    }
  }

  @Override
  public int getToolbarTitle() {
    return R.string.label_scheduled_recharge;
  }

  private void loadExtras() {
    final Intent intent = getIntent();
    if (intent != null) {
      final Bundle bundle = intent.getExtras();
      if (bundle != null) {
        mScheduledRecharge = (ScheduledRecharge) bundle.getSerializable(SCHEDULED_RECHARGE);
      }
    }
  }

  private boolean isValid() {
    // Only presence is checked, not any field of the recharge.
    return mScheduledRecharge != null;
  }
}
