// Stand-in for com.google.firebase.database.FirebaseDatabase (called members only), backed by the
// in-memory tree of com.allelor.stubs.StubDatabase.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
