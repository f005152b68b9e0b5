/*
 * Connects the views of an SmsActivity.ViewHolder to its fields and sends taps on the retry button
 * to the holder's onRetryClick. The constructor looks up each view under the given root and fails
 * at once if one is absent or of the wrong class. unbind clears the same fields and detaches the
 * click listener, and it may run only once per binding.
 */
package br.com.bellalio.recarga.ui.module.sms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.widget.DonutProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmsActivity$ViewHolder_ViewBinding implements Unbinder {
  private SmsActivity.ViewHolder target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View view2131230766;

  @UiThread
  public SmsActivity$ViewHolder_ViewBinding(final SmsActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewFlipper'", ViewFlipper.class);
    target.authenticateWaitingSmsLayout = Utils.findRequiredViewAsType(source, R.id.authenticate_waiting_sms, "field 'authenticateWaitingSmsLayout'", RelativeLayout.class);
    target.authenticateErrorLayout = Utils.findRequiredViewAsType(source, R.id.authenticate_error, "field 'authenticateErrorLayout'", RelativeLayout.class);
    target.msisdn = Utils.findRequiredViewAsType(source, R.id.activity_sms_msisdn, "field 'msisdn'", TextView.class);
    target.donutProgressBar = Utils.findRequiredViewAsType(source, R.id.donut_progress_bar, "field 'donutProgressBar'", DonutProgressBar.class);
    view = Utils.findRequiredView(source, R.id.activity_version_blocked_update, "method 'onRetryClick'");
    view2131230766 = view;
    // The debouncing listener filters rapid repeat taps, so one burst of taps reaches onRetryClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
    target.authenticateWaitingSmsLayout = null;
    target.authenticateErrorLayout = null;
    target.msisdn = null;
    target.donutProgressBar = null;

    view2131230766.setOnClickListener(null);
    view2131230766 = null;
  }
}
