/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (not served): a path in the local
 * tree of {@link FirebaseDatabase}. setValue stores the object as JSON; a single-value read hands
 * back what was stored there, on the main thread, as the real listener is called.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Each path is its own JSON file, written and read synchronously. So, unlike Firebase, a read of a
 * parent path does not include values set under its children, and setting or clearing a parent
 * leaves those children in place.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    private File file() {
        return new File(database.root, path + ".json");
    }

    public Task<Void> setValue(Object value) {
        File file = file();
        if (value == null)
            file.delete();
        else {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        String json = null;
        File file = file();
        if (file.isFile()) {
            byte[] data = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < data.length)
                    read += in.read(data, read, data.length - read);
                json = new String(data, StandardCharsets.UTF_8);
            } catch (IOException e) {
                final DatabaseError error = new DatabaseError(e);
                new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(error));
                return;
            }
        }
        final DataSnapshot snapshot = new DataSnapshot(json);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
