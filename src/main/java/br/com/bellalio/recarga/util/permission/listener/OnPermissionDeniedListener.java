/*
 * Callback with no arguments, for a denied permission.
 */
package br.com.bellalio.recarga.util.permission.listener;

public interface OnPermissionDeniedListener {
    void onPermissionDenied();
}
