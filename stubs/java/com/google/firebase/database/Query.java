// Stand-in for Firebase Realtime Database's Query (Firebase is not served by any registry here).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final List<String> path;
    private final String orderBy;
    private final boolean filtered;
    private final String equalValue;

    Query(List<String> path, String orderBy, boolean filtered, String equalValue) {
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, path, filtered, equalValue);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, true, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener, null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener, null, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.listen(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unlisten(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.unlisten(listener);
    }

    /** What this query sees in the tree: the node, or its children ordered and filtered. */
    Object read(Object root) {
        Object node = FirebaseDatabase.get(root, path);
        if (orderBy == null || !(node instanceof Map)) {
            return node;
        }
        final List<String> by = FirebaseDatabase.segments(orderBy);
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        // The entries come in key order and the sort is stable, so equal values stay in key order.
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                // Every key the app orders by holds text; children without it come first.
                String x = (String) FirebaseDatabase.get(a.getValue(), by);
                String y = (String) FirebaseDatabase.get(b.getValue(), by);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            }
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) {
            if (!filtered || Objects.equals(equalValue, FirebaseDatabase.get(e.getValue(), by))) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result.isEmpty() ? null : result;
    }
}
