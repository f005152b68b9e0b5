/*
 * Looks up the three checkboxes of ConfigurationFragment by id and assigns them to its fields,
 * attaching no listeners; unbind nulls them again.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConfigurationFragment_ViewBinding implements Unbinder {
  private ConfigurationFragment target;

  @UiThread
  public ConfigurationFragment_ViewBinding(ConfigurationFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view is not a CheckBox.
    target.mDay1Checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox_notification_1, "field 'mDay1Checkbox'", CheckBox.class);
    target.mDay5Checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox_notification_5, "field 'mDay5Checkbox'", CheckBox.class);
    target.mDay27Checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox_notification_27, "field 'mDay27Checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigurationFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay1Checkbox = null;
    target.mDay5Checkbox = null;
    target.mDay27Checkbox = null;
  }
}
