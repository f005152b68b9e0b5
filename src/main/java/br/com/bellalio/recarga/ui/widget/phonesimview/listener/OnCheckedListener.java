/*
 * Callback that receives the Msisdn when the phone SIM view becomes checked.
 */
package br.com.bellalio.recarga.ui.widget.phonesimview.listener;

import br.com.bellalio.recarga.util.contact.Msisdn;

public interface OnCheckedListener {
    void onCheckedListener(Msisdn msisdn);
}
