/*
 * Stand-in for play-services-auth's GoogleSignInAccount (sign-in is not rebuilt): a Google account
 * of this device. Its ID token, present only when the options asked for one, names the account.
 */
package com.google.android.gms.auth.api.signin;

import java.util.UUID;

public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getId() {
        return UUID.nameUUIDFromBytes(email.getBytes()).toString();
    }

    public String getIdToken() {
        return idToken;
    }
}
