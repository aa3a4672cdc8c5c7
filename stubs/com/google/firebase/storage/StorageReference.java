// Stand-in for com.google.firebase.storage.StorageReference (called members only), backed by
// com.allelor.stubs.StubStorage; download URLs point at the stub server.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.allelor.stubs.StubDatabase;
import com.allelor.stubs.StubStorage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(StubDatabase.join(path, pathString));
    }

    public StorageReference getRoot() {
        return new StorageReference("");
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putFile(Uri uri) {
        try {
            InputStream in;
            Context context = FirebaseApp.getInstance() != null ? FirebaseApp.getInstance().getApplicationContext() : null;
            if (context != null && !"file".equals(uri.getScheme()) && uri.getScheme() != null) {
                in = context.getContentResolver().openInputStream(uri);
            } else {
                in = new FileInputStream(uri.getPath());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                in.close();
            }
            StubStorage.put(path, out.toByteArray());
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
        } catch (Exception e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    public FileDownloadTask getFile(File destination) {
        byte[] data = StubStorage.get(path);
        if (data == null) {
            return new FileDownloadTask(Tasks.forException(new FileNotFoundException("Object does not exist at location.")));
        }
        try (FileOutputStream out = new FileOutputStream(destination)) {
            out.write(data);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot(data.length)));
        } catch (Exception e) {
            return new FileDownloadTask(Tasks.forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (StubStorage.get(path) == null) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location."));
        }
        return Tasks.forResult(Uri.parse(StubStorage.url(path)));
    }

    public Task<Void> delete() {
        if (!StubStorage.delete(path)) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location."));
        }
        return Tasks.forResult(null);
    }
}
