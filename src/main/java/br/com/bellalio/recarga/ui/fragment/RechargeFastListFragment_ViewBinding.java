/*
 * Binds RechargeFastListFragment's single ListView field by id when constructed and clears it on
 * unbind. The target reference serves as the bound state, so unbind can succeed only once per
 * instance.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RechargeFastListFragment_ViewBinding implements Unbinder {
  private RechargeFastListFragment target;

  @UiThread
  public RechargeFastListFragment_ViewBinding(RechargeFastListFragment target, View source) {
    this.target = target;

    // Throws if the view for this id is absent or is not a ListView, naming mFastRechargeListView
    // in the message.
    target.mFastRechargeListView = Utils.findRequiredViewAsType(source, R.id.listview_fast_recharge, "field 'mFastRechargeListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFastListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFastRechargeListView = null;
  }
}
