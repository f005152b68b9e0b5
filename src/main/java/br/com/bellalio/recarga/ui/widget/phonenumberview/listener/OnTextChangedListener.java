/*
 * Callback that receives the current Msisdn on each text change in the phone number view.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview.listener;

import br.com.bellalio.recarga.util.contact.Msisdn;

public interface OnTextChangedListener {
    void onTextChanged(Msisdn msisdn);
}
