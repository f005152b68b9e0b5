/*
 * Fills VersionBlockedActivity's title, message and update fields from the view hierarchy and
 * clears them again in unbind. No listener is attached here, because the activity sets the update
 * button's click handler itself in init.
 */
package br.com.bellalio.recarga.ui.module.versionblocked;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VersionBlockedActivity_ViewBinding implements Unbinder {
  private VersionBlockedActivity target;

  @UiThread
  public VersionBlockedActivity_ViewBinding(VersionBlockedActivity target) {
    // The decor view is the root, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionBlockedActivity_ViewBinding(VersionBlockedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class.
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_version_blocked_title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.activity_version_blocked_message, "field 'message'", TextView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.activity_version_blocked_update, "field 'update'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionBlockedActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.update = null;
  }
}
