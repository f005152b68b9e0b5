/*
 * Connects BalanceFragment's three panels and their text views to the layout by id, and sends
 * clicks on the balance area to onClickBalanceLinearLayout with the clicked view. Every lookup is
 * required, so a layout lacking any of these ids fails when binding. unbind clears those fields
 * and the click listener and may be called once per binding.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  /**
   * The balance area has no field in the fragment, so this reference is the only handle unbind has
   * to remove its listener.
   */
  private View linearlayoutBalanceView;

  @UiThread
  public BalanceFragment_ViewBinding(final BalanceFragment target, final View source) {
    this.target = target;

    target.balanceSuccessLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_balance_success, "field 'balanceSuccessLinearLayout'", LinearLayout.class);
    target.balanceAmountTextView = Utils.findRequiredViewAsType(source, R.id.textview_balance_amount, "field 'balanceAmountTextView'", TextView.class);
    target.balanceCheckHourTextView = Utils.findRequiredViewAsType(source, R.id.textview_balance_check_hour, "field 'balanceCheckHourTextView'", TextView.class);
    target.balanceExpirationTextView = Utils.findRequiredViewAsType(source, R.id.textview_balance_expiration, "field 'balanceExpirationTextView'", TextView.class);
    target.balanceErrorLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_balance_error, "field 'balanceErrorLinearLayout'", LinearLayout.class);
    target.balanceErrorMessageTextView = Utils.findRequiredViewAsType(source, R.id.textview_balance_error_message, "field 'balanceErrorMessageTextView'", TextView.class);
    target.balanceLoadingLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_balance_loading, "field 'balanceLoadingLinearLayout'", LinearLayout.class);
    final View view;
    view = Utils.findRequiredView(source, R.id.linearlayout_balance, "method 'onClickBalanceLinearLayout'");
    linearlayoutBalanceView = view;
    // Debouncing drops taps arriving in quick succession, adding to the fragment's own check of
    // the loading panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onClickBalanceLinearLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final BalanceFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceSuccessLinearLayout = null;
    target.balanceAmountTextView = null;
    target.balanceCheckHourTextView = null;
    target.balanceExpirationTextView = null;
    target.balanceErrorLinearLayout = null;
    target.balanceErrorMessageTextView = null;
    target.balanceLoadingLinearLayout = null;

    // The listener captured the fragment, so removing it drops the view's reference to the
    // fragment.
    linearlayoutBalanceView.setOnClickListener(null);
    linearlayoutBalanceView = null;
  }
}
