/*
 * Binds and clears the value text field of a recharge value grid cell holder. A second unbind
 * throws IllegalStateException.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RechargeValueGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeValueGridAdapter.ViewHolder target;

  @UiThread
  public RechargeValueGridAdapter$ViewHolder_ViewBinding(RechargeValueGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the cell layout lacks this id or the view is not a
    // TextView.
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.textview_value, "field 'valueTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeValueGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTextView = null;
  }
}
