// Stand-in for com.google.firebase.storage.UploadTask (called members only).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot, UploadTask> {

    UploadTask(Task<TaskSnapshot> task) {
        super(task);
    }

    public static class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageReference reference) {
            this.metadata = new StorageMetadata(reference);
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
