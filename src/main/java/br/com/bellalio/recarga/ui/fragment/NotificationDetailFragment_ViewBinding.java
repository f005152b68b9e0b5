/*
 * Connects NotificationDetailFragment's content TextView to the inflated layout and clears it on
 * unbind. A second unbind throws IllegalStateException, because the first one nulls the target.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationDetailFragment_ViewBinding implements Unbinder {
  private NotificationDetailFragment target;

  @UiThread
  public NotificationDetailFragment_ViewBinding(NotificationDetailFragment target, View source) {
    this.target = target;

    // Throws at once if the layout lacks a view with this id or if that view is not a TextView.
    target.notificationContentTextView = Utils.findRequiredViewAsType(source, R.id.textview_notification_content, "field 'notificationContentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationContentTextView = null;
  }
}
