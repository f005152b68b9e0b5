/*
 * Binds RechargeMonthLimitFragment. The constructor assigns the available-value TextView and
 * attaches a click listener to the limit row that calls onClickRechargeLimitAvailableLinearLayout
 * on the fragment. The row view is held here so unbind can detach that listener. unbind clears the
 * fragment field, removes the listener and drops the row reference.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RechargeMonthLimitFragment_ViewBinding implements Unbinder {
  private RechargeMonthLimitFragment target;

  /**
   * Not a fragment field. It is kept on the binding only because the listener set on it must be
   * removed in unbind.
   */
  private View linearLayoutRechargeLimitAvailable;

  @UiThread
  public RechargeMonthLimitFragment_ViewBinding(final RechargeMonthLimitFragment target, View source) {
    this.target = target;

    target.rechargeLimitAvailableValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_limit_available_value, "field 'rechargeLimitAvailableValueTextView'", TextView.class);
    linearLayoutRechargeLimitAvailable = Utils.findRequiredView(source, R.id.linearlayout_recharge_limit_available, "method 'onClickRechargeLimitAvailableLinearLayout'");
    // DebouncingOnClickListener is ButterKnife's listener that ignores clicks arriving in quick
    // succession, so a rapid double tap does not open the dialog twice.
    linearLayoutRechargeLimitAvailable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRechargeLimitAvailableLinearLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeMonthLimitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeLimitAvailableValueTextView = null;

    // Removing the listener drops the row view's hold on the anonymous class, which has captured
    // the final target, so the view no longer references the fragment.
    linearLayoutRechargeLimitAvailable.setOnClickListener(null);
    linearLayoutRechargeLimitAvailable = null;
  }
}
