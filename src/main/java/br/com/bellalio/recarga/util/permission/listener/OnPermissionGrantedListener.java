/*
 * Callback with no arguments, for a granted permission.
 */
package br.com.bellalio.recarga.util.permission.listener;

public interface OnPermissionGrantedListener {
    void onPermissionGranted();
}
