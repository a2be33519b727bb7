// Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase): a path in its tree.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        String clean = path.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, this.path.isEmpty() ? clean : this.path + "/" + clean);
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }
}
