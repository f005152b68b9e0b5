/*
 * Connects the fragment's view fields and click handlers to its inflated layout. The constructor
 * looks up each required view by id, casts it into the matching fragment field and puts a
 * debouncing click listener on the clickable views, which forwards to the fragment's handler
 * method. The five clickable views are also kept in fields of their own so unbind can remove their
 * listeners. unbind clears every field, and a second call throws IllegalStateException.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScheduledRechargeAddFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared for the guard there.
   */
  private ScheduledRechargeAddFragment target;

  /**
   * These fields hold the clickable views only so unbind can detach their listeners later.
   */
  private View view2131231000;

  private View view2131231032;

  private View view2131231040;

  private View view2131231042;

  private View view2131230838;

  /**
   * Each lookup fails if its id is missing from the layout; the quoted string names the field or
   * method in that error message.
   */
  @UiThread
  public ScheduledRechargeAddFragment_ViewBinding(final ScheduledRechargeAddFragment target,
      View source) {
    this.target = target;

    View view;
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.edittext_phone_number, "field 'phoneNumberEditText'", EditText.class);
    target.rechargeValueHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_value_header, "field 'rechargeValueHeaderTextView'", TextView.class);
    target.rechargeValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'", TextView.class);
    target.rechargeValidityTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_validity, "field 'rechargeValidityTextView'", TextView.class);
    target.rechargeDateHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_date_header, "field 'rechargeDateHeaderTextView'", TextView.class);
    target.rechargeDateValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_date_value, "field 'rechargeDateValueTextView'", TextView.class);
    target.creditCardForPaymentHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_for_payment_header, "field 'creditCardForPaymentHeaderTextView'", TextView.class);
    target.creditCardForPaymentTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_for_payment, "field 'creditCardForPaymentTextView'", TextView.class);
    target.creditCardBrandImageView = Utils.findRequiredViewAsType(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'", ImageView.class);
    // The submit button is both a field and a click target, so one lookup serves the cast into
    // submitButton and the listener.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onSubmitButtonClick'");
    target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", Button.class);
    view2131230838 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not start two
    // permission checks and submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitButtonClick();
      }
    });
    // The contacts icon has no field in the fragment, only a click handler, so it is looked up
    // without a cast.
    view = Utils.findRequiredView(source, R.id.imageview_contacts, "method 'onClickImageView'");
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickImageView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_credit_card_last_4_numbers, "method 'onClickCreditCardLast4NumbersLinearLayout'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCreditCardLast4NumbersLinearLayout(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_recharge_date, "method 'onClickRechargeDateLinearLayout'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRechargeDateLinearLayout(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_recharge_value, "method 'onClickRechargeValueLinearLayout'");
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRechargeValueLinearLayout(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduledRechargeAddFragment target = this.target;
    // Makes unbind a one-time call: the first call clears target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEditText = null;
    target.rechargeValueHeaderTextView = null;
    target.rechargeValueTextView = null;
    target.rechargeValidityTextView = null;
    target.rechargeDateHeaderTextView = null;
    target.rechargeDateValueTextView = null;
    target.creditCardForPaymentHeaderTextView = null;
    target.creditCardForPaymentTextView = null;
    target.creditCardBrandImageView = null;
    target.submitButton = null;

    // Removing the listeners stops these views from keeping the fragment reachable after
    // unbinding.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
  }
}
