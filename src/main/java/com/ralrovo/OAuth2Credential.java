package com.ralrovo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The OAuth2 token the cloud issues at login (POST users/oauth). It is kept in the saved User, and
 * every later request sends it as "Authorization: <tokenType> <accessToken>".
 */
final class OAuth2Credential implements Serializable {

    /**
     * Changing this id makes previously saved users unreadable.
     */
    private static final long serialVersionUID = 1;

    /**
     * Keys of the token response JSON; renaming them breaks reading the login response.
     */
    @SerializedName("access_token")
    private String accessToken = null;

    @SerializedName("token_type")
    private String tokenType = null;

    /**
     * Wraps a token that was obtained elsewhere, for example "bearer" for a partner login token.
     */
    void initCredentialWithOAuthToken(String accessToken, String tokenType) {
        // Either value may be null; both are kept as given.
        this.accessToken = accessToken;
        this.tokenType = tokenType;
    }

    String getAccessToken() {
        return accessToken;
    }

    String getTokenType() {
        return tokenType;
    }
}
