// Stand-in for Firebase instance ids (Play services cannot run here): a random token, made on the
// first request and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // The token is never null here. Firebase's getToken returns null until a token has been
        // made.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
