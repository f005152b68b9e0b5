/*
 * Connects the home number row holder's view fields to the views in one inflated row, and later
 * clears them. The constructor finds the icon container, two text views and the divider by id.
 * unbind() clears the holder reference before nulling each field, and a second call throws
 * IllegalStateException.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyNumbersHomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks that the bindings are gone.
     */
    private MyNumbersHomeListAdapter.ViewHolder target;

    @UiThread
    public MyNumbersHomeListAdapter$ViewHolder_ViewBinding(MyNumbersHomeListAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes ButterKnife fail with an error naming
        // iconBkg.
        target.iconBkg = Utils.findRequiredViewAsType(source, R.id.home_number_list_icon_container, "field 'iconBkg'", RelativeLayout.class);
        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.my_numbers_label, "field 'labelTextView'", TextView.class);
        target.numberTextView = Utils.findRequiredViewAsType(source, R.id.my_numbers_number, "field 'numberTextView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.home_number_divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNumbersHomeListAdapter.ViewHolder target = this.target;
        // A repeated unbind fails loudly instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconBkg = null;
        target.labelTextView = null;
        target.numberTextView = null;
        target.divider = null;
    }
}
