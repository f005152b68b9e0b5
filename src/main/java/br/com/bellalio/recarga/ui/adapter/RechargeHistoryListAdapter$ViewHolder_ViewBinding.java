/*
 * Connects the seven view fields of a recharge history row holder to their widgets in the row
 * layout, and later clears them. The constructor looks up each id in the source view and assigns
 * the widget to the holder. unbind nulls the same fields and can run only once per instance.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RechargeHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null to mark the bindings as cleared.
   */
  private RechargeHistoryListAdapter.ViewHolder target;

  @UiThread
  public RechargeHistoryListAdapter$ViewHolder_ViewBinding(RechargeHistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing from source
    // or the view has another type, so the row layout must contain all seven ids.
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_phone_number, "field 'phoneNumberTextView'", TextView.class);
    target.rechargeValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'", TextView.class);
    target.creditCardLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_label, "field 'creditCardLabelTextView'", TextView.class);
    target.rechargeDateTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_date, "field 'rechargeDateTextView'", TextView.class);
    target.rechargeNsuTextView = Utils.findRequiredViewAsType(source, R.id.textview_nsu, "field 'rechargeNsuTextView'", TextView.class);
    target.timelineDate = Utils.findRequiredViewAsType(source, R.id.timeline_date, "field 'timelineDate'", TextView.class);
    target.timelineDateContainer = Utils.findRequiredViewAsType(source, R.id.timeline_date_container, "field 'timelineDateContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeHistoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberTextView = null;
    target.rechargeValueTextView = null;
    target.creditCardLabelTextView = null;
    target.rechargeDateTextView = null;
    target.rechargeNsuTextView = null;
    target.timelineDate = null;
    target.timelineDateContainer = null;
  }
}
