/*
 * Connects a ScheduledRechargeListFragment to its layout by storing the four required views in its
 * fields. It also forwards debounced taps on the add row to
 * onClickAddScheduledRechargeLinearLayout. unbind removes that listener and clears the fields, and
 * it can succeed only once.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScheduledRechargeListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the binding has already been released.
   */
  private ScheduledRechargeListFragment target;

  private View view2131231021;

  @UiThread
  public ScheduledRechargeListFragment_ViewBinding(final ScheduledRechargeListFragment target,
      View source) {
    this.target = target;

    View view;
    target.scheduledRechargeLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_scheduled_recharge, "field 'scheduledRechargeLinearLayout'", LinearLayout.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
    target.listContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_list_content, "field 'listContentLinearLayout'", LinearLayout.class);
    target.scheduledRechargeListView = Utils.findRequiredViewAsType(source, R.id.listview_scheduled_recharge, "field 'scheduledRechargeListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_add_scheduled_recharge, "method 'onClickAddScheduledRechargeLinearLayout'");
    view2131231021 = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, which
    // avoids opening two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddScheduledRechargeLinearLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduledRechargeListFragment target = this.target;
    // A repeated unbind throws rather than clearing the fields of a fragment that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduledRechargeLinearLayout = null;
    target.dividerView = null;
    target.listContentLinearLayout = null;
    target.scheduledRechargeListView = null;

    view2131231021.setOnClickListener(null);
    view2131231021 = null;
  }
}
