/*
 * Stand-in for Firebase Storage's StorageReference (not served): an object path in the local
 * bucket of {@link FirebaseStorage}. putFile copies a local file in, getFile copies the object
 * out; listeners run on the main thread, as with the real tasks.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads and downloads are plain file copies that are done before the task is returned, and
 * getDownloadUrl gives a file: Uri of the local object where Firebase gives an HTTPS URL.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(this.storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    private File object() {
        return new File(storage.root, path);
    }

    public UploadTask putFile(Uri uri) {
        File target = object();
        target.getParentFile().mkdirs();
        try {
            // Only the Uri's path is read, unlike Firebase, which opens the Uri through the
            // content resolver, so a content: Uri fails here.
            copy(new File(uri.getPath()), target);
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
    }

    public FileDownloadTask getFile(File destinationFile) {
        File source = object();
        try {
            if (!source.isFile())
                throw new FileNotFoundException("Object does not exist at location: " + path);
            copy(source, destinationFile);
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(e));
        }
        return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
    }

    public Task<Uri> getDownloadUrl() {
        File file = object();
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        }
    }
}
