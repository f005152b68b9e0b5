/*
 * Connects the my-numbers row holder's view fields to the views in one inflated row, and later
 * clears them. The constructor finds the icon container, the number and label texts, the lock
 * image and the info label by id, casting each to its declared type. unbind() first clears the
 * holder reference, then nulls all five fields. Calling it again throws IllegalStateException.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyNumbersListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder; null once unbind has run, which is how a second unbind is caught.
     */
    private MyNumbersListAdapter.ViewHolder target;

    @UiThread
    public MyNumbersListAdapter$ViewHolder_ViewBinding(MyNumbersListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iconBkg = Utils.findRequiredViewAsType(source, R.id.home_number_list_icon_container, "field 'iconBkg'", RelativeLayout.class);
        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.my_numbers_label, "field 'labelTextView'", TextView.class);
        target.numberTextView = Utils.findRequiredViewAsType(source, R.id.my_numbers_number, "field 'numberTextView'", TextView.class);
        // The lock image and info label must both exist in the layout, or the constructor fails
        // with an error naming the field.
        target.lockerImageView = Utils.findRequiredViewAsType(source, R.id.my_numbers_lock_img, "field 'lockerImageView'", ImageView.class);
        target.addInfoTextView = Utils.findRequiredViewAsType(source, R.id.my_numbers_info_label, "field 'addInfoTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNumbersListAdapter.ViewHolder target = this.target;
        // Guards against clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconBkg = null;
        target.labelTextView = null;
        target.numberTextView = null;
        target.lockerImageView = null;
        target.addInfoTextView = null;
    }
}
