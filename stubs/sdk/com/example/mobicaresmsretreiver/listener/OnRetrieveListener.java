/* Stand-in for the in-house SMS retriever wrapper (not published): see SMSRetreiverUtils. */
package com.example.mobicaresmsretreiver.listener;

public interface OnRetrieveListener {
    void onRetrieveSuccess(String code);

    void onRetrieveError(String error);

    void onStartRetrieveError(String error);
}
