// Replacement for the Firebase Realtime Database client: the error a cancelled read reports. The
// in-memory tree never refuses a read, so it makes none.
package com.google.firebase.database;

public abstract class DatabaseError {

    public abstract String getMessage();
}
