/*
 * Starts Google sign-in as soon as it is created and swaps the returned account's ID token for a
 * Firebase credential. On success it stores the Firebase user id in Constants and in the
 * "prefsGoogle" preferences, starts a favorites backup or restore according to the extra it was
 * launched with, and then finishes. A progress dialog covers the Firebase step. It is hidden at
 * the end of that callback, through onComplete, or in onDestroy.
 */
package hr.zaldenex.radio.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.AppUtils;
import hr.zaldenex.radio.utils.ToastHelper;

import callbacks.CompletionCallback;

public class BackupSignInActivity extends AppCompatActivity implements CompletionCallback {

    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;
    private ProgressDialog progressDialog;
    /**
     * Read from the launch extras under Constants.backupTypeKey: 100 starts a backup and 200 a
     * restore. With no extras it stays 0, so sign-in still happens but neither action runs.
     */
    private int actionType;

    private void authenticateWithGoogle(GoogleSignInAccount googleSignInAccount) {

        Log.d("GoogleSignIn", "firebaseAuthWithGoogle:" + googleSignInAccount.getId());
        showProgressDialog();

        // Uses only the ID token, with no access token. The token is present because onCreate
        // asked for it with requestIdToken.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(googleSignInAccount.getIdToken(), null);

        // Passing the activity ties the listener to this activity's lifecycle, so the listener is
        // removed when the activity stops.
        firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                if (task.isSuccessful()) {
                    // Sign in success, store the signed-in user's id
                    Log.d("GoogleSignIn", "signInWithCredential:success");
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    // If the sign-in succeeds but there is no current user, nothing is stored, the
                    // activity does not finish, and only the dialog is hidden.
                    if(user != null) {

                        Constants.userUid = user.getUid();

                        SharedPreferences signInPreferences = getSharedPreferences("prefsGoogle", MODE_PRIVATE);
                        SharedPreferences.Editor signInPreferenceEditor = signInPreferences.edit();
                        signInPreferenceEditor.putString("UserUid", Constants.userUid);
                        // apply writes in the background. The uid is already in Constants for use
                        // within this process.
                        signInPreferenceEditor.apply();

                        switch (actionType) {
                            case 100:
                                // Backs up the list prepared beforehand in
                                // Constants.favoritesToBackup.
                                AppUtils.backupFavorites(Constants.favoritesToBackup, BackupSignInActivity.this, false);
                                break;
                            case 200:
                                new AppUtils(BackupSignInActivity.this).restoreFavorites(BackupSignInActivity.this);

                                showProgressDialog();
                                break;
                        }
                        finish();
                    }
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w("GoogleSignIn", "signInWithCredential:failure", task.getException());
                    // On failure the activity stays open. Only a toast is shown, and the dialog is
                    // hidden below.
                    ToastHelper.showToast(R.string.rest_error);
                }

                hideProgressDialog();
            }
        });
    }

    private void showProgressDialog() {
        // Created once on first use and reused for later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        // Once the activity is finishing, for example after finish() in the sign-in callback, no
        // new dialog is shown.
        if(!isFinishing()) {
            progressDialog.show();
        }
    }

    private void launchSignIn() {
    Intent ctt = googleSignInClient.getSignInIntent();
    // Request code 9001 must match the check in onActivityResult, or the sign-in result is
    // ignored.
    startActivityForResult(ctt,9001);
    }

    public void hideProgressDialog() {
        // Also while finishing: finish() runs before this, and a dialog left up leaks its window.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        // Any async work given this activity as its CompletionCallback can close the dialog
        // through this method.
        hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code go only to super.
        if (requestCode ==  9001) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {

          // getResult throws ApiException when the user cancels or sign-in fails, so only a real
          // account reaches authenticateWithGoogle.
          GoogleSignInAccount account = task.getResult(ApiException.class);
          authenticateWithGoogle(account);

            } catch (ApiException e) {
              // Google Sign In failed, display a message to the user
          Log.w("GoogleSignIn", "Google sign in failed", e);
          ToastHelper.showToast(R.string.rest_error);
          }

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
          actionType = bundle.getInt(Constants.backupTypeKey);
        }

        // Requesting an ID token with the web client id is what makes getIdToken return a token in
        // authenticateWithGoogle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail().build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);

        firebaseAuth = FirebaseAuth.getInstance();

        // Sign-in starts straight from onCreate, so it runs again each time the activity is
        // recreated.
        launchSignIn();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog's window is gone before the activity
        // is torn down.
        hideProgressDialog();
        super.onDestroy();
    }
}
