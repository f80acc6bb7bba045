/*
 * Signs a user in with a Google account, trades the account's ID token for a Firebase credential,
 * and shows either the signed-in name and email or a signed-out state. A click on the sign-in
 * button launches the Google chooser, onActivityResult reads the chosen account, and
 * firebaseAuthWithGoogle signs in to Firebase behind a progress dialog, then stores the user's uid
 * before refreshing the view. onStart rebuilds the view from whatever Firebase user already
 * exists. onCreate must run first, because it creates signInClient and firebaseAuth, which every
 * later step uses.
 */
package hr.zaldenex.radio.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.utils.Constants;

public class GoogleSignInActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "GoogleActivity";
    /**
     * Passed to startActivityForResult in signIn and matched in onActivityResult; results arriving
     * with any other request code are ignored there.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient signInClient;
    private FirebaseAuth firebaseAuth;
    private TextView statusText;
    private TextView detailText;
    /**
     * Stays null until the first Firebase exchange, then is reused, which is why
     * hideProgressDialog checks for null.
     */
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);

        // With edge-to-edge drawing, the listener below pads the root layout by the system-bar
        // insets so the content does not sit under the status or navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // The toolbar's up arrow simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        statusText = findViewById(R.id.status);
        detailText = findViewById(R.id.detail);
        findViewById(R.id.signInButton).setOnClickListener(this);
        findViewById(R.id.signOutButton).setOnClickListener(this);

        // Requesting an ID token makes the returned account carry the token that
        // firebaseAuthWithGoogle hands to GoogleAuthProvider, and requesting email supplies the
        // address shown in updateUI.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(this, gso);
        firebaseAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A Firebase session that is still signed in shows the user's name straight away, with no
        // new sign-in.
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        updateUI(currentUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the chooser fails or is cancelled, and that
                // path shows the signed-out state without contacting Firebase.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);
                updateUI(null);
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        showProgressDialog();
        // Only the Google ID token is used, and the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(GoogleSignInActivity.this, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            // The uid goes into the shared static Constants.userUid for code
                            // reading it during this run, and into the private "prefsGoogle"
                            // preferences under "UserUid" so it outlasts a restart. apply writes
                            // in the background.
                            updateUI(user);
                            if (user != null) {
                                Constants.userUid = user.getUid();
                                SharedPreferences.Editor editor = getSharedPreferences("prefsGoogle", MODE_PRIVATE).edit();
                                editor.putString("UserUid", Constants.userUid);
                                editor.apply();
                            }
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            updateUI(null);
                        }
                        // This runs on success and on failure alike, and the isShowing check makes
                        // it harmless when updateUI has already closed the dialog.
                        hideProgressDialog();
                    }
                });
    }

    private void showProgressDialog() {
        // The dialog is built on first use and then shown again for later sign-ins.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Also while finishing: onDestroy runs this, and a dialog left up leaks its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void signIn() {
        Intent signInIntent = signInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signOut() {
        // Firebase sign-out takes effect at once, but the view switches to signed-out only after
        // the Google client has also finished signing out.
        firebaseAuth.signOut();
        signInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        updateUI(null);
                    }
                });
    }

    private void updateUI(FirebaseUser user) {
        // Every refresh closes the progress dialog first, so the success, failure and sign-out
        // paths all end with it hidden.
        hideProgressDialog();
        if (user != null) {
            statusText.setText(user.getDisplayName());
            detailText.setText(user.getEmail());
            findViewById(R.id.signInButton).setVisibility(View.GONE);
            findViewById(R.id.signOutAndDisconnect).setVisibility(View.VISIBLE);
        } else {
            statusText.setText(R.string.signed_out);
            detailText.setText(null);
            findViewById(R.id.signInButton).setVisibility(View.VISIBLE);
            findViewById(R.id.signOutAndDisconnect).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy tears down the activity's window.
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks are sent on by view id, and clicks on any other view do nothing.
        int i = v.getId();
        if (i == R.id.signInButton) {
            signIn();
        } else if (i == R.id.signOutButton) {
            signOut();
        }
    }
}
