/*
 * Attaches the six view fields of a CreditCardListAdapter row holder from the given row view and
 * clears them on unbind. The fields are label, last digits, validity text, expiry alert, brand
 * icon and divider. Each lookup throws if the id is absent or the type does not match, so the row
 * layout must contain all six.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreditCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditCardListAdapter.ViewHolder target;

  @UiThread
  public CreditCardListAdapter$ViewHolder_ViewBinding(CreditCardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.creditCardLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_label, "field 'creditCardLabelTextView'", TextView.class);
    target.creditCardLast4DigitsTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_last_4_digits, "field 'creditCardLast4DigitsTextView'", TextView.class);
    target.creditCardValidityTextView = Utils.findRequiredViewAsType(source, R.id.textview_credit_card_validity, "field 'creditCardValidityTextView'", TextView.class);
    // The alert and the divider are bound as plain Views; the adapter only changes their
    // visibility.
    target.creditCardValidityAlertView = Utils.findRequiredView(source, R.id.view_credit_card_validity_alert, "field 'creditCardValidityAlertView'");
    target.creditCardBrandImageView = Utils.findRequiredViewAsType(source, R.id.imageview_credit_card_brand, "field 'creditCardBrandImageView'", ImageView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind; target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCardLabelTextView = null;
    target.creditCardLast4DigitsTextView = null;
    target.creditCardValidityTextView = null;
    target.creditCardValidityAlertView = null;
    target.creditCardBrandImageView = null;
    target.viewDivider = null;
  }
}
