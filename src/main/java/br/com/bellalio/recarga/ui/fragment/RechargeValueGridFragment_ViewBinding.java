/*
 * Assigns the three views a RechargeValueGridFragment needs from its inflated layout, with each
 * lookup throwing if the id is missing or the view's type differs, and resets those fields in
 * unbind.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RechargeValueGridFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to reject a second call.
   */
  private RechargeValueGridFragment target;

  @UiThread
  public RechargeValueGridFragment_ViewBinding(RechargeValueGridFragment target, View source) {
    this.target = target;

    target.mMsisdnTextView = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_values_msisdn, "field 'mMsisdnTextView'", TextView.class);
    target.mRechargeValueListView = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_values_listview, "field 'mRechargeValueListView'", RecyclerView.class);
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.imageview_banner, "field 'bannerImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeValueGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are bound here, so clearing these fields is all that unbind has to undo.
    target.mMsisdnTextView = null;
    target.mRechargeValueListView = null;
    target.bannerImageView = null;
  }
}
