/*
 * Keeps the latest Firebase instance ID token in memory. onTokenRefresh fetches the token and
 * stores it through setToken, and getToken returns null until a refresh has run on this instance.
 */
package com.ralrovo;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class RalrovoFirebaseInstanceService extends FirebaseInstanceIdService {

    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public void onTokenRefresh() {
        setToken(FirebaseInstanceId.getInstance().getToken());
    }

    public void setToken(String token) {
        this.token = token;
    }
}
