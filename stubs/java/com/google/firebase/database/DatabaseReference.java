// Stand-in for Firebase Realtime Database's DatabaseReference (Firebase is not served by any registry here).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(p);
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    /**
     * In this stub the value is written into memory at once and the returned task is already
     * complete, whereas Firebase completes it only when the server commits the write.
     */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(Collections.singletonMap(path, FirebaseDatabase.toPlain(value)));
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            writes.put(child(e.getKey()).path, FirebaseDatabase.toPlain(e.getValue()));
        }
        FirebaseDatabase.write(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }
}
