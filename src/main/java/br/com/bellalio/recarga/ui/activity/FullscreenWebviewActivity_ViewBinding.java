/*
 * Links FullscreenWebviewActivity's web view field to its layout view and clears it again on
 * unbind.
 */
package br.com.bellalio.recarga.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullscreenWebviewActivity_ViewBinding implements Unbinder {
  private FullscreenWebviewActivity target;

  @UiThread
  public FullscreenWebviewActivity_ViewBinding(FullscreenWebviewActivity target) {
    // With no root given, the search starts from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenWebviewActivity_ViewBinding(FullscreenWebviewActivity target, View source) {
    this.target = target;

    // Fails with an exception naming mWebview if no WebView with this id exists under source.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.fullscreen_webview, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenWebviewActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
