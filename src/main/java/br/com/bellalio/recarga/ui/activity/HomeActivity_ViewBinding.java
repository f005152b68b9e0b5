/*
 * Looks up three required views by id and assigns them to the matching HomeActivity fields, then
 * clears those fields on unbind. The target reference is cleared too, so a second unbind throws
 * instead of clearing again.
 */
package br.com.bellalio.recarga.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.dynamicBoxLinearLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_dynamicbox, "field 'dynamicBoxLinearLayout'", RelativeLayout.class);
    target.containerLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_container, "field 'containerLinearLayout'", LinearLayout.class);
    target.mNativeAdview = Utils.findRequiredViewAsType(source, R.id.native_adview, "field 'mNativeAdview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call throws IllegalStateException because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicBoxLinearLayout = null;
    target.containerLinearLayout = null;
    target.mNativeAdview = null;
  }
}
