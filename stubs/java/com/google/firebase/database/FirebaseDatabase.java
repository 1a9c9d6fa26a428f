// Stand-in for Firebase Realtime Database (Firebase is not served by any registry here): one in-memory
// tree for the process. Values are stored as Firebase stores them: maps of children, String, Long,
// Double, Boolean; objects are turned into that tree by field name with Gson. Children are kept in
// key order (push keys sort in creation order). Listener callbacks are posted to the main looper,
// never run inside the write.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Object LOCK = new Object();
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();
    private static Object root;
    private static long lastPushTime;
    private static int pushCounter;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // Hands back the one instance with no app setup, unlike Firebase, whose getInstance throws
        // IllegalStateException when no default FirebaseApp has been initialized.
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    /** "-" + 13-digit millis + 6-digit counter: unique, and sorted in creation order. */
    static synchronized String pushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        pushCounter = (pushCounter + 1) % 1000000;
        // The result is 20 characters, a dash and digits only, where Firebase push keys mix a time
        // prefix with random characters from a wider alphabet.
        return String.format("-%013d%06d", lastPushTime, pushCounter);
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Copy of node with value at path (null removes it); emptied parents disappear. */
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    static void write(Map<List<String>, Object> writes) {
        synchronized (LOCK) {
            for (Map.Entry<List<String>, Object> e : writes.entrySet()) {
                root = with(root, e.getKey(), 0, e.getValue());
            }
            for (Registration r : REGISTRATIONS) {
                r.deliver();
            }
        }
    }

    static void listen(Query query, ValueEventListener value, ChildEventListener child, boolean once) {
        synchronized (LOCK) {
            Registration r = new Registration(query, value, child);
            r.deliver();
            if (!once) {
                REGISTRATIONS.add(r);
            }
        }
    }

    /** Stops every registration of the listener; callbacks already posted for it are dropped. */
    static void unlisten(Object listener) {
        synchronized (LOCK) {
            // The listener is dropped from every query it was added to, not only from the location
            // removeEventListener was called on as in Firebase.
            for (Registration r : new ArrayList<>(REGISTRATIONS)) {
                if (r.valueListener == listener || r.childListener == listener) {
                    r.removed = true;
                    REGISTRATIONS.remove(r);
                }
            }
        }
    }

    static Object toPlain(Object value) {
        return toPlain(GSON.toJsonTree(value));
    }

    private static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject() || e.isJsonArray()) {
            TreeMap<String, Object> map = new TreeMap<>();
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                    putPlain(map, c.getKey(), c.getValue());
                }
            } else {
                for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                    putPlain(map, String.valueOf(i), e.getAsJsonArray().get(i));
                }
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        Number n = p.getAsNumber();
        double d = n.doubleValue();
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte
                || (d == Math.rint(d) && Math.abs(d) < 9.0e15)) {
            return n.longValue();
        }
        return d;
    }

    private static void putPlain(Map<String, Object> map, String key, JsonElement e) {
        Object v = toPlain(e);
        if (v != null) {
            map.put(key, v);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A listener on a query; it remembers what it last delivered and is told only of changes. */
    private static class Registration {
        private final Query query;
        private final ValueEventListener valueListener;
        private final ChildEventListener childListener;
        private final DatabaseReference ref;
        private boolean started;
        private volatile boolean removed;
        private Object last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.ref = new DatabaseReference(query.path);
        }

        void deliver() {
            Object data = query.read(root);
            if (valueListener != null) {
                if (!started || !Objects.equals(data, last)) {
                    final DataSnapshot snapshot = new DataSnapshot(ref, data);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (!removed) {
                                // Nothing in this stub ever calls onCancelled, while Firebase
                                // calls it when a read is denied or fails.
                                valueListener.onDataChange(snapshot);
                            }
                        }
                    });
                }
            } else {
                deliverChildren(data instanceof Map ? (Map<String, Object>) data : Collections.<String, Object>emptyMap());
            }
            started = true;
            last = data;
        }

        /** onChildAdded for each child that was not there at the last delivery. */
        private void deliverChildren(Map<String, Object> now) {
            // Only additions are reported here; a child that changes, moves or disappears gives no
            // callback, unlike Firebase, which calls onChildChanged, onChildMoved and
            // onChildRemoved.
            Map<?, ?> before = last instanceof Map ? (Map<?, ?>) last : Collections.emptyMap();
            String previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                if (!before.containsKey(e.getKey())) {
                    final DataSnapshot snapshot = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                    final String previousKey = previous;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (!removed) {
                                childListener.onChildAdded(snapshot, previousKey);
                            }
                        }
                    });
                }
                previous = e.getKey();
            }
        }
    }
}
