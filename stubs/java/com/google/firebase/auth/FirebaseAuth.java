/*
 * Stand-in for Firebase Auth (not served; sign-in is a service that is not rebuilt). Signing in
 * with a Google credential makes the account named by its ID token the current user, with a uid
 * that is the same for the same account on every install; the user is kept in the app's preferences
 * until signOut, as the real library keeps it.
 */
package com.google.firebase.auth;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private final SharedPreferences store;

    private FirebaseAuth() {
        store = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("firebase_auth", 0);
    }

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    public FirebaseUser getCurrentUser() {
        return store.contains("uid") ? new FirebaseUser(store.getString("uid", ""), store.getString("email", "")) : null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty())
            return Tasks.forException(new IllegalArgumentException("No ID token in the credential"));
        String uid = UUID.nameUUIDFromBytes(("google:" + credential.idToken).getBytes()).toString().replace("-", "");
        store.edit().putString("uid", uid).putString("email", credential.idToken).apply();
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        store.edit().clear().apply();
    }
}
