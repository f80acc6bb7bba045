package com.google.firebase.auth;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Stand-in for Firebase Auth (not served; sign-in is a service that is not rebuilt). Signing in
 * with a Google credential makes the account named by its ID token the current user, with a uid
 * that is the same for the same account on every install; the user is kept in preferences until
 * signOut, as the real library keeps it.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final SharedPreferences store;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
        store = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("firebase_auth", 0);
        if (store.contains("uid"))
            currentUser = new FirebaseUser(store.getString("uid", ""), store.getString("email", ""));
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty())
            return Tasks.forException(new IllegalArgumentException("No ID token in the credential"));
        String uid = UUID.nameUUIDFromBytes(("google:" + credential.idToken).getBytes()).toString().replace("-", "");
        final FirebaseUser user = new FirebaseUser(uid, credential.idToken);
        store.edit().putString("uid", uid).putString("email", credential.idToken).apply();
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        store.edit().clear().apply();
        currentUser = null;
    }
}
