/*
 * Stand-in for play-services-auth's GoogleSignInClient (sign-in is not rebuilt). The sign-in
 * intent is the system's picker of this device's Google accounts.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        GoogleSignIn.pendingOptions = options;
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.pendingOptions = null;
        return Tasks.forResult(null);
    }
}
