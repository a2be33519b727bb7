// Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase): a path in its tree.
package com.google.firebase.database;

public class DatabaseReference {
    private static int pushed;
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        String clean = path.replaceAll("^/+|/+$", "");
        if (clean.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid database path: " + path + " (keys may hold no . # $ [ or ])");
        }
        return new DatabaseReference(database, this.path.isEmpty() ? clean : this.path + "/" + clean);
    }

    // a new child under a key that sorts after every key pushed before it
    public DatabaseReference push() {
        return child(String.format(java.util.Locale.ROOT, "-%010d", ++pushed));
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
