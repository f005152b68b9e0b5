/*
 * Connects the fragment's annotated fields and submit click to views in the inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id, failing if one is missing or of
 * the wrong type, and routes submit clicks through a debouncing listener to onClickSubmitButton.
 * unbind clears the fields and the listener and can succeed only once.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreditCardAddFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that a second unbind can be detected.
   */
  private CreditCardAddFragment target;

  private View buttonSubmitView;

  @UiThread
  public CreditCardAddFragment_ViewBinding(final CreditCardAddFragment target, View source) {
    this.target = target;

    View view;
    target.creditCardEditText = Utils.findRequiredViewAsType(source, R.id.edittext_credit_card, "field 'creditCardEditText'", EditText.class);
    target.expirationMonthEditText = Utils.findRequiredViewAsType(source, R.id.edittext_expiration_month, "field 'expirationMonthEditText'", EditText.class);
    target.expirationYearEditText = Utils.findRequiredViewAsType(source, R.id.edittext_expiration_year, "field 'expirationYearEditText'", EditText.class);
    target.creditCardBrandImageView = Utils.findRequiredViewAsType(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onClickSubmitButton'");
    target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", Button.class);
    // The button view is held separately so unbind can detach its click listener after the
    // fragment's field is cleared.
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmitButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardAddFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCardEditText = null;
    target.expirationMonthEditText = null;
    target.expirationYearEditText = null;
    target.creditCardBrandImageView = null;
    target.submitButton = null;

    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
