/*
 * Holds the context and the three views of the phone-number layout. The constructor has
 * ButterKnife fill the annotated fields from the given root view, by id.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.bellalio.recarga.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ViewHolder {

    public Context context;

    @BindView(R.id.view_phone_number_ddd)
    public EditText ddd;

    @BindView(R.id.view_phone_number_msisdn)
    public EditText msisdn;

    @BindView(R.id.view_phone_number_contacts)
    public ImageView contacts;

    ViewHolder(Context context, View rootView) {
        this.context = context;
        ButterKnife.bind(this, rootView);
    }
}
