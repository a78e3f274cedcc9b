package com.ralrovo;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Holds the latest token on this service instance only; it stays null until onTokenRefresh first
 * runs.
 */
public class RalrovoFirebaseInstanceService extends FirebaseInstanceIdService {

    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public void onTokenRefresh() {
        setToken(FirebaseInstanceId.getInstance().getToken());
        // The logged-in user's hubs are synced, which registers this device under its new token.
        SystemManager systemManager = SystemManager.shared();
        if (systemManager != null && systemManager.isReady()
                && systemManager.getCloud().getUserStatus() == Cloud.UserState.USER_STATE_LOGGED_IN) {
            systemManager.getCloud().getUser().syncHubs(new Callback() {
                @Override
                public void onSuccess() {
                    SystemManager.shared().getCloud().saveUser();
                }
            });
        }
    }

    public void setToken(String token) {
        this.token = token;
    }
}
