/* Stand-in for Firebase Instance ID (its SDK is served only as AndroidX builds): the token is made at random once per install (this process) and kept. */
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private String mToken;

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            mToken = UUID.randomUUID().toString().replace("-", "");
        }
        return mToken;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return getToken();
    }
}
