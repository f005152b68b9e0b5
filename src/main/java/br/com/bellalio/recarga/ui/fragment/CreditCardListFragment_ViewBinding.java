/*
 * Binds the fragment's recycler view field to the view with the recyclerview id, failing if it is
 * missing or not a RecyclerView, and clears it on unbind.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreditCardListFragment_ViewBinding implements Unbinder {
  private CreditCardListFragment target;

  @UiThread
  public CreditCardListFragment_ViewBinding(CreditCardListFragment target, View source) {
    this.target = target;

    target.mCreditCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mCreditCardRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardListFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditCardRecyclerView = null;
  }
}
