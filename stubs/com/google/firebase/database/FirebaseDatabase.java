// Replacement for the Firebase Realtime Database, which no registry reached here serves: one in-memory tree
// per process, seeded from seed.json beside this file. Listeners are called at once and after each write.
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the tree in nested maps behind one lazily made instance, and each listener gets a snapshot
 * of its own path whenever a write path and its path begin one with the other. Unlike Firebase,
 * which delivers callbacks later on the main thread, these run on the caller's thread inside
 * setValue or addValueEventListener, and deleting a node's last child leaves an empty map where
 * Firebase would give null.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<String> watched = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("seed.json")) {
            root.putAll(toTree(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the database seed", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private DataSnapshot snapshot(String path) {
        return new DataSnapshot(root).child(path);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        Map<String, Object> node = root;
        String[] keys = keys(path);
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], normalize(value));
        }
        for (int i = 0; i < watched.size(); i++) {
            String at = watched.get(i);
            if (path.startsWith(at) || at.startsWith(path)) {
                listeners.get(i).onDataChange(snapshot(at));
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        watched.add(path);
        listeners.add(listener);
        listener.onDataChange(snapshot(path));
    }

    void unlisten(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            watched.remove(i);
            listeners.remove(i);
        }
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    // As Firebase hands them back: whole numbers as Long, other numbers as Double, text as String
    private static Object normalize(Object value) {
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) ? (Object) (long) number : (Object) number;
        }
        return value;
    }

    private static Map<String, Object> toTree(JSONObject json) throws Exception {
        Map<String, Object> tree = new LinkedHashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.get(key);
            tree.put(key, value instanceof JSONObject ? toTree((JSONObject) value) : normalize(value));
        }
        return tree;
    }
}
