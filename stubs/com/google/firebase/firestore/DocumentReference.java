// Stand-in for Cloud Firestore (not served): a document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(store, path + "/" + collectionPath);
    }

    /** Writes the document whole, creating it if needed. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (store) {
            store.documents.put(path, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }

    /** Changes the given fields of an existing document; fails when there is none. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (store) {
            Map<String, Object> fields = store.documents.get(path);
            if (fields == null) {
                return Tasks.forException(new FirebaseException("NOT_FOUND: No document to update: " + path));
            }
            fields.putAll(data);
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (store) {
            Map<String, Object> fields = store.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(path, fields == null ? null : new HashMap<>(fields)));
        }
    }
}
