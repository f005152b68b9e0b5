/*
 * Binds ContainerActivity's three view fields and clears them again on unbind. The one-argument
 * constructor looks the views up in the window's decor view. Each lookup throws if the id is
 * missing or the view has the wrong type, and unbind may run only once.
 */
package br.com.bellalio.recarga.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContainerActivity_ViewBinding implements Unbinder {
  private ContainerActivity target;

  @UiThread
  public ContainerActivity_ViewBinding(ContainerActivity target) {
    // Searches the whole window, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContainerActivity_ViewBinding(ContainerActivity target, View source) {
    this.target = target;

    target.containerLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_container, "field 'containerLinearLayout'", LinearLayout.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.mNativeAdview = Utils.findRequiredViewAsType(source, R.id.native_adview, "field 'mNativeAdview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContainerActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLinearLayout = null;
    target.toolbarTitleTextView = null;
    target.mNativeAdview = null;
  }
}
