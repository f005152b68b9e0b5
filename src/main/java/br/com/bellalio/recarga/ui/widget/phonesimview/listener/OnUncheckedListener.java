/*
 * Callback with no arguments, for when the phone SIM view becomes unchecked.
 */
package br.com.bellalio.recarga.ui.widget.phonesimview.listener;

public interface OnUncheckedListener {
    void onUncheckedListener();
}
