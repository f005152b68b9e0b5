/*
 * Connects a RechargeSummaryFragment to the views of its inflated layout, and later disconnects
 * it. The constructor looks up each view by id and stores it in the fragment's field. It also
 * attaches listeners that pass editor actions and clicks on to the fragment's handler methods.
 * Views that carry a listener are also kept in this binding's own fields, because unbind still
 * needs them after it has nulled the fragment's fields. The constructor runs once on the UI thread
 * with the inflated root, and unbind may run only once after that.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RechargeSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private RechargeSummaryFragment target;

  /**
   * Holds the CVV input so that unbind can detach its editor action listener; the other numbered
   * view fields do the same for their click listeners.
   */
  private View view2131230918;

  private View view2131230830;

  private View view2131230838;

  private View view2131231032;

  @UiThread
  public RechargeSummaryFragment_ViewBinding(final RechargeSummaryFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error, so a layout change fails at bind time
    // rather than later.
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.edittext_phone_number, "field 'phoneNumberTextView'", TextView.class);
    target.rechargeValueTextView = Utils.findRequiredViewAsType(source, R.id.edittext_recharge_value, "field 'rechargeValueTextView'", TextView.class);
    target.creditCardForPaymentHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'", TextView.class);
    target.creditCardExpirationHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_exp_date_header, "field 'creditCardExpirationHeaderTextView'", TextView.class);
    target.serviceValueContainerDivider = Utils.findRequiredView(source, R.id.fragment_recharge_values_msisdn_divider, "field 'serviceValueContainerDivider'");
    target.serviceValueContainer = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_summary_service_value_container, "field 'serviceValueContainer'", LinearLayout.class);
    target.rawValueTextView = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_summary_raw_value_textview, "field 'rawValueTextView'", TextView.class);
    target.serviceValueTextView = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_summary_service_value_textview, "field 'serviceValueTextView'", TextView.class);
    target.creditCardBrandImageView = Utils.findRequiredViewAsType(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'", ImageView.class);
    target.creditCardExpirationTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_expiration, "field 'creditCardExpirationTextView'", TextView.class);
    target.creditCardForPaymentTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_for_payment, "field 'creditCardForPaymentTextView'", TextView.class);
    target.cvvInfoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_summary_cvv_info_textview, "field 'cvvInfoTextView'", TextView.class);
    target.creditCardNotFoundTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_not_found, "field 'creditCardNotFoundTextView'", TextView.class);
    target.cvvLayoutTextView = Utils.findRequiredViewAsType(source, R.id.edittext_cvv_inputlayout, "field 'cvvLayoutTextView'", TextInputLayout.class);
    // Looked up once as a plain View so the same reference can both fill cvvTextView and receive
    // the listener; the text names both the field and the method for the error case.
    view2131230918 = Utils.findRequiredView(source, R.id.edittext_cvv, "field 'cvvTextView' and method 'onEditorAction'");
    target.cvvTextView = Utils.castView(view2131230918, R.id.edittext_cvv, "field 'cvvTextView'", EditText.class);
    ((TextView) view2131230918).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value is passed back, so the fragment decides whether the editor
        // action counts as handled.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view2131230830 = Utils.findRequiredView(source, R.id.button_advance, "field 'adavanceButton' and method 'onAdvanceButtonClick'");
    target.adavanceButton = Utils.castView(view2131230830, R.id.button_advance, "field 'adavanceButton'", Button.class);
    // Debouncing listeners share one switch that a click turns off until the main thread runs the
    // reset that click posted, so a rapid second tap on this or any other debounced view is
    // dropped.
    view2131230830.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvanceButtonClick();
      }
    });
    view2131230838 = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onSubmitButtonClick'");
    target.submitButton = Utils.castView(view2131230838, R.id.button_submit, "field 'submitButton'", Button.class);
    view2131230838.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick();
      }
    });
    target.cardBack = Utils.findRequiredViewAsType(source, R.id.fragment_choose_number_card_back, "field 'cardBack'", CardView.class);
    target.cardFront = Utils.findRequiredViewAsType(source, R.id.fragment_choose_number_card, "field 'cardFront'", CardView.class);
    // This container has no matching field in the fragment; only its click is bound, and the
    // tapped view is handed to the handler.
    view2131231032 = Utils.findRequiredView(source, R.id.linearlayout_credit_card_last_4_numbers, "method 'creditCardLast4NumbersEditText'");
    view2131231032.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creditCardLast4NumbersEditText(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSummaryFragment target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding holds no reference to the fragment while the fields below are
    // reset through the local copy.
    this.target = null;

    target.phoneNumberTextView = null;
    target.rechargeValueTextView = null;
    target.creditCardForPaymentHeaderTextView = null;
    target.creditCardExpirationHeaderTextView = null;
    target.serviceValueContainerDivider = null;
    target.serviceValueContainer = null;
    target.rawValueTextView = null;
    target.serviceValueTextView = null;
    target.creditCardBrandImageView = null;
    target.creditCardExpirationTextView = null;
    target.creditCardForPaymentTextView = null;
    target.cvvInfoTextView = null;
    target.creditCardNotFoundTextView = null;
    target.cvvLayoutTextView = null;
    target.cvvTextView = null;
    target.adavanceButton = null;
    target.submitButton = null;
    target.cardBack = null;
    target.cardFront = null;

    ((TextView) view2131230918).setOnEditorActionListener(null);
    view2131230918 = null;
    // Each listener is removed before its view is dropped because the anonymous listeners capture
    // the fragment, and a view that outlives the binding would otherwise keep the fragment
    // reachable.
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
