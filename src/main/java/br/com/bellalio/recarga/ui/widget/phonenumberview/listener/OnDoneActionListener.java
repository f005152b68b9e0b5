/*
 * Callback that receives the Msisdn when the phone number view's done action fires.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview.listener;

import br.com.bellalio.recarga.util.contact.Msisdn;

public interface OnDoneActionListener {
    void onDoneAction(Msisdn msisdn);
}
