/* Stand-in for Firebase Realtime Database's DatabaseError (not served): a read that failed. */
package com.google.firebase.database;

public class DatabaseError {
    final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }
}
