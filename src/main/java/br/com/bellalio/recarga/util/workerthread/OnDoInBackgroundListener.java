/*
 * The work for the background step of a worker thread; it takes no input and returns no result.
 */
package br.com.bellalio.recarga.util.workerthread;

public interface OnDoInBackgroundListener {
    void onDoInBackground();
}
