/*
 * Callback with no arguments, for a click on the contact action of the phone number view.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview.listener;

public interface OnContactClickedListener {
    void onContactClicked();
}
