// Stand-in for com.google.firebase.database.DatabaseReference (called members only), backed by
// com.allelor.stubs.StubDatabase.
package com.google.firebase.database;

import com.allelor.stubs.StubDatabase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.IdentityHashMap;
import java.util.Map;

public class DatabaseReference {
    private final String path;
    private final Map<ValueEventListener, StubDatabase.Listener> registered = new IdentityHashMap<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(StubDatabase.join(path, pathString));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference("");
    }

    public String getKey() {
        int i = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(i + 1);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        StubDatabase.Listener l = value -> listener.onDataChange(new DataSnapshot(this, value));
        synchronized (registered) {
            registered.put(listener, l);
        }
        StubDatabase.get().addListener(path, l);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        StubDatabase.Listener l;
        synchronized (registered) {
            l = registered.remove(listener);
        }
        if (l != null) StubDatabase.get().removeListener(path, l);
    }

    public Task<Void> setValue(Object value) {
        StubDatabase.get().write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        StubDatabase.get().write(path, null);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
