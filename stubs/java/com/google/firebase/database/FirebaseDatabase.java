/*
 * Stand-in for Firebase Realtime Database (not served). The tree lives in a local folder of the
 * app ("firebase-database" in its files dir), one JSON file per written path.
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseDatabase {
    final File root;

    private FirebaseDatabase(File root) {
        this.root = root;
    }

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-database"));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
