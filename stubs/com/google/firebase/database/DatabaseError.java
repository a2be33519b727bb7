// Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase): nothing here fails,
// so no listener is ever handed one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
