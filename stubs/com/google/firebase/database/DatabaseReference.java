// Replacement for the Firebase Realtime Database's DatabaseReference: a path into the in-process tree.
package com.google.firebase.database;

public class DatabaseReference {
    final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A child under a new unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        return child(database.nextPushId());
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
