/*
 * Binds the four view fields of a scheduled recharge row holder to the row layout and clears them
 * on unbind. A second unbind throws IllegalStateException.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScheduledRechargeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduledRechargeListAdapter.ViewHolder target;

  @UiThread
  public ScheduledRechargeListAdapter$ViewHolder_ViewBinding(ScheduledRechargeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_phone_number, "field 'phoneNumberTextView'", TextView.class);
    target.rechargeValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'", TextView.class);
    target.scheduledRechargeDayTextView = Utils.findRequiredViewAsType(source, R.id.textview_scheduled_recharge_day, "field 'scheduledRechargeDayTextView'", TextView.class);
    // The expired-card section is looked up as a plain View without a type check, since the holder
    // only toggles its visibility.
    target.scheduledRechargeCreditCardExpired = Utils.findRequiredView(source, R.id.include_scheduled_recharge_credit_card_expired, "field 'scheduledRechargeCreditCardExpired'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduledRechargeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail the check above.
    this.target = null;

    target.phoneNumberTextView = null;
    target.rechargeValueTextView = null;
    target.scheduledRechargeDayTextView = null;
    target.scheduledRechargeCreditCardExpired = null;
  }
}
