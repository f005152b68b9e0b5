/*
 * Stand-in for the in-house SMS retriever wrapper (not published), in the place of the phone's SMS
 * retriever: a started retriever waits for the next SMS this phone receives and hands the access
 * code in it (the digits after its last ':') to the listener, on the main thread. The backend
 * replacement delivers its SMS through receiveSms.
 */
package com.example.mobicaresmsretreiver.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.mobicaresmsretreiver.listener.OnRetrieveListener;

public class SMSRetreiverUtils {
    private static OnRetrieveListener sListener;

    public static synchronized void startSmsRetreiver(Context context, OnRetrieveListener listener, Object options) {
        sListener = listener;
    }

    /** The phone receives an SMS; a waiting retriever takes its code. */
    public static void receiveSms(String message) {
        final OnRetrieveListener listener;
        synchronized (SMSRetreiverUtils.class) {
            listener = sListener;
            sListener = null;
        }
        if (listener == null) {
            return;
        }
        final String code = message.substring(message.lastIndexOf(':') + 1).replaceAll("[^0-9]", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code.isEmpty()) {
                    listener.onRetrieveError("no code in the message");
                } else {
                    listener.onRetrieveSuccess(code);
                }
            }
        });
    }
}
