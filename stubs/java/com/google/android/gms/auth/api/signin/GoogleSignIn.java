/*
 * Stand-in for play-services-auth's GoogleSignIn (sign-in is not rebuilt). A sign-in signs in the
 * local account picked in the sign-in intent; with no account picked it fails as a cancelled
 * sign-in does (status 12501, SIGN_IN_CANCELLED).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    /** Options of the sign-in intent last handed out, as the real client remembers them. */
    static GoogleSignInOptions pendingOptions;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty())
            return Tasks.forException(new ApiException(new Status(12501)));
        GoogleSignInOptions options = pendingOptions != null ? pendingOptions : GoogleSignInOptions.DEFAULT_SIGN_IN;
        return Tasks.forResult(new GoogleSignInAccount(name, options.serverClientId != null ? name : null));
    }
}
