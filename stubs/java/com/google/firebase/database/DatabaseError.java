package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's DatabaseError (not served): a read that failed. */
public class DatabaseError {
    final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }
}
