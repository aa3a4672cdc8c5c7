// Stand-in for com.google.firebase.storage.StorageTask: the upload or download runs at once and
// the listeners are called as gms Task listeners (on the main thread).
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public abstract class StorageTask<S, T extends StorageTask<S, T>> {
    private final Task<S> task;

    StorageTask(Task<S> task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public T addOnSuccessListener(OnSuccessListener<? super S> listener) {
        task.addOnSuccessListener(listener);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addOnCompleteListener(OnCompleteListener<S> listener) {
        task.addOnCompleteListener(listener);
        return (T) this;
    }
}
