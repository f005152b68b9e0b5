/*
 * Wires a RechargeMonthLimitDialog to its inflated view. The constructor looks up the three amount
 * text views and the OK button by id and sends OK clicks to onClickCloseButton. unbind() clears
 * those fields and the button's listener, and it throws if called a second time.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RechargeMonthLimitDialog_ViewBinding implements Unbinder {
  private RechargeMonthLimitDialog target;

  private View view2131230836;

  @UiThread
  public RechargeMonthLimitDialog_ViewBinding(final RechargeMonthLimitDialog target, View source) {
    this.target = target;

    View view;
    // Throws if an id is absent from source or is not a TextView, and the message names the field.
    target.limitAvailableValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_limit_available_value, "field 'limitAvailableValueTextView'", TextView.class);
    target.monthLimitValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_month_limit_value, "field 'monthLimitValueTextView'", TextView.class);
    target.rechargeCompleteValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_complete_value, "field 'rechargeCompleteValueTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClickCloseButton'");
    // Kept so unbind can remove the click listener from this exact view.
    view2131230836 = view;
    // The debouncing listener drops rapid repeat taps on OK before they reach onClickCloseButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeMonthLimitDialog target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of clearing
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limitAvailableValueTextView = null;
    target.monthLimitValueTextView = null;
    target.rechargeCompleteValueTextView = null;

    view2131230836.setOnClickListener(null);
    view2131230836 = null;
  }
}
