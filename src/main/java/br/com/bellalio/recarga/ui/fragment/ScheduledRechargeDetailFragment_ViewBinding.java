/*
 * Connects a ScheduledRechargeDetailFragment to its inflated layout. The constructor finds each
 * required view in source and stores it in the fragment's fields. It also attaches debounced click
 * listeners that forward taps on the submit button and on the recharge date and value rows to
 * fragment methods. Those three clickable views are kept in fields so that unbind can detach their
 * listeners and clear every fragment field, after which this binding cannot be used again.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScheduledRechargeDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ScheduledRechargeDetailFragment target;

  /**
   * The submit button, kept only so unbind can remove its click listener.
   */
  private View view2131230838;

  /**
   * The recharge date row, kept only so unbind can remove its click listener.
   */
  private View view2131231040;

  /**
   * The recharge value row, kept only so unbind can remove its click listener.
   */
  private View view2131231042;

  /**
   * Each lookup throws an IllegalStateException that includes its description string when the
   * layout lacks the id, so a missing view fails at bind time rather than as a null field later.
   */
  @UiThread
  public ScheduledRechargeDetailFragment_ViewBinding(final ScheduledRechargeDetailFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumberHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_phone_number_header, "field 'phoneNumberHeaderTextView'", TextView.class);
    target.rechargeValueHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_value_header, "field 'rechargeValueHeaderTextView'", TextView.class);
    target.creditCardForPaymentHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'", TextView.class);
    target.rechargeDateHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_date_header, "field 'rechargeDateHeaderTextView'", TextView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.edittext_phone_number, "field 'phoneNumberTextView'", TextView.class);
    target.rechargeValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'", TextView.class);
    target.rechargeValidityTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_validity, "field 'rechargeValidityTextView'", TextView.class);
    target.creditCardForPayment = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_for_payment, "field 'creditCardForPayment'", TextView.class);
    target.rechargeDateEditText = Utils.findRequiredViewAsType(source, R.id.textview_recharge_date_value, "field 'rechargeDateEditText'", TextView.class);
    target.creditCardBrandImageView = Utils.findRequiredViewAsType(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'", ImageView.class);
    // These three are stored as plain View because no narrower type is requested for them.
    target.creditCardExpiredView = Utils.findRequiredView(source, R.id.view_credit_card_expired, "field 'creditCardExpiredView'");
    target.dropdownRechargeValueView = Utils.findRequiredView(source, R.id.view_dropdown_recharge_value, "field 'dropdownRechargeValueView'");
    target.dropdownRechargeDateView = Utils.findRequiredView(source, R.id.view_dropdown_recharge_date, "field 'dropdownRechargeDateView'");
    // The submit button is looked up once as a plain View for the listener and then cast to Button
    // for the field, so the description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onSubmitButtonClick'");
    target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", Button.class);
    view2131230838 = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one has been
    // handled, so a quick double tap calls onSubmitButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_recharge_date, "method 'onClickRechargeDateLinearLayout'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped row view is passed through because this handler takes the view as a
        // parameter, unlike the submit handler.
        target.onClickRechargeDateLinearLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_recharge_value, "method 'onClickRechargeValueLinearLayout'");
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRechargeValueLinearLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduledRechargeDetailFragment target = this.target;
    // A second call throws instead of doing nothing; target is nulled before the fields are
    // cleared, so the check holds even if clearing fails partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberHeaderTextView = null;
    target.rechargeValueHeaderTextView = null;
    target.creditCardForPaymentHeaderTextView = null;
    target.rechargeDateHeaderTextView = null;
    target.phoneNumberTextView = null;
    target.rechargeValueTextView = null;
    target.rechargeValidityTextView = null;
    target.creditCardForPayment = null;
    target.rechargeDateEditText = null;
    target.creditCardBrandImageView = null;
    target.creditCardExpiredView = null;
    target.dropdownRechargeValueView = null;
    target.dropdownRechargeDateView = null;
    target.submitButton = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
  }
}
