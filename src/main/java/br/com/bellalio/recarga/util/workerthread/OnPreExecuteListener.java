/*
 * Callback for before the background step starts.
 */
package br.com.bellalio.recarga.util.workerthread;

public interface OnPreExecuteListener {
    void onPreExecute();
}
