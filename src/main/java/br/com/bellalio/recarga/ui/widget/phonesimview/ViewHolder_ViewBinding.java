/*
 * Fills the four ViewHolder fields by id lookup on the given root view, and unbind sets them back
 * to null; unbind may be called only once.
 */
package br.com.bellalio.recarga.ui.widget.phonesimview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class, and the
    // string names the field in that error.
    target.phoneSimView = Utils.findRequiredViewAsType(source, R.id.view_phone_sim, "field 'phoneSimView'", RelativeLayout.class);
    target.simImage = Utils.findRequiredViewAsType(source, R.id.view_phone_sim_image, "field 'simImage'", ImageView.class);
    target.simTitle = Utils.findRequiredViewAsType(source, R.id.view_phone_sim_title, "field 'simTitle'", TextView.class);
    target.simMsisdn = Utils.findRequiredViewAsType(source, R.id.view_phone_sim_msisdn, "field 'simMsisdn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws instead of running again.
    this.target = null;

    target.phoneSimView = null;
    target.simImage = null;
    target.simTitle = null;
    target.simMsisdn = null;
  }
}
