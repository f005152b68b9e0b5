/*
 * ButterKnife binding for ViewHolder. The constructor looks up the three views by id under the
 * source view and assigns them to the target's fields, and unbind clears them. Each lookup is
 * required and typed, so a missing id or a view of another class fails when binding.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewHolder_ViewBinding implements Unbinder {

    private ViewHolder target;

    @UiThread
    public ViewHolder_ViewBinding(ViewHolder target, View source) {
        this.target = target;
        target.ddd = Utils.findRequiredViewAsType(source, R.id.view_phone_number_ddd, "field 'ddd'", EditText.class);
        target.msisdn = Utils.findRequiredViewAsType(source, R.id.view_phone_number_msisdn, "field 'msisdn'", EditText.class);
        target.contacts = Utils.findRequiredViewAsType(source, R.id.view_phone_number_contacts, "field 'contacts'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so a second unbind throws instead of running
        // again.
        this.target = null;

        target.ddd = null;
        target.msisdn = null;
        target.contacts = null;

    }
}
