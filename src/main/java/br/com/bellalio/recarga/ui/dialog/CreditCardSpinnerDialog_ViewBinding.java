/*
 * Connects a CreditCardSpinnerDialog to its inflated view. The constructor looks up the list view
 * and the add and cancel views by id and routes their clicks to the dialog's methods, and unbind()
 * undoes this. The two view fields keep the clickable views so their listeners can be removed
 * later, and unbind may run only once.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreditCardSpinnerDialog_ViewBinding implements Unbinder {
  private CreditCardSpinnerDialog target;

  private View view2131231020;

  private View view2131230832;

  @UiThread
  public CreditCardSpinnerDialog_ViewBinding(final CreditCardSpinnerDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent from source or has the wrong type, and
    // the message names the field or method.
    target.creditCardsListView = Utils.findRequiredViewAsType(source, R.id.listview_credit_cards, "field 'creditCardsListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_add_credit_card, "method 'onClickAddCreditCard'");
    view2131231020 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls
    // onClickAddCreditCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddCreditCard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClickCancelButton'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardSpinnerDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCardsListView = null;

    view2131231020.setOnClickListener(null);
    view2131231020 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
  }
}
