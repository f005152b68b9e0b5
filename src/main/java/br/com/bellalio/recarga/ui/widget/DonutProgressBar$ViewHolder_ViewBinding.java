/*
 * ButterKnife-style binder for DonutProgressBar.ViewHolder. The constructor looks up the holder's
 * three views by id in the given root and assigns them to the holder's fields. unbind() clears
 * them and the stored target, so the binding can be released only once.
 */
package br.com.bellalio.recarga.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class DonutProgressBar$ViewHolder_ViewBinding implements Unbinder {
  private DonutProgressBar.ViewHolder target;

  @UiThread
  public DonutProgressBar$ViewHolder_ViewBinding(DonutProgressBar.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these views breaks binding.
    target.text = Utils.findRequiredViewAsType(source, R.id.donut_progress_bar_text, "field 'text'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.donut_progress_bar_unit, "field 'unit'", TextView.class);
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.donut_progress_bar, "field 'circularProgressView'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonutProgressBar.ViewHolder target = this.target;
    // A second unbind() throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.unit = null;
    target.circularProgressView = null;
  }
}
