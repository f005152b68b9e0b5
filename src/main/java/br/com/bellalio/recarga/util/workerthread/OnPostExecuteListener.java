/*
 * Callback for after the background step has finished.
 */
package br.com.bellalio.recarga.util.workerthread;

public interface OnPostExecuteListener {
    void onPostExecute();
}
