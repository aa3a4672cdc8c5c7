// Stand-in for com.google.firebase.storage.FirebaseStorage (called members only), backed by
// com.allelor.stubs.StubStorage.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
