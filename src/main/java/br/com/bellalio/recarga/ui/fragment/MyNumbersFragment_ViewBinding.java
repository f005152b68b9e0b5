/*
 * Binds MyNumbersFragment's list field to the recyclerview view of the inflated layout and clears
 * it again on unbind, which may run only once.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyNumbersFragment_ViewBinding implements Unbinder {
  private MyNumbersFragment target;

  @UiThread
  public MyNumbersFragment_ViewBinding(MyNumbersFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.mCreditCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mCreditCardRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNumbersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditCardRecyclerView = null;
  }
}
