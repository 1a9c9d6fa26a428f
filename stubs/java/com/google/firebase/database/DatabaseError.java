// Stand-in for Firebase Realtime Database's DatabaseError (Firebase is not served by any registry here).
// The in-memory stand-in never cancels a listener, so no instance is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }

    public DatabaseException toException() {
        return new DatabaseException("cancelled");
    }
}
