// Replacement for the Firebase Realtime Database (not served; its server can't be had): one in-process
// tree of nodes, shared by every reference from getInstance(). Listeners hear of writes on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final TreeMap<String, Object> root = new TreeMap<>();
    final List<String> listenerPaths = new ArrayList<>();
    final List<ValueEventListener> listeners = new ArrayList<>();
    long lastPushId;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * Keys are "-" plus a decimal number, not Firebase's 20-character push IDs.
     */
    synchronized String nextPushId() {
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
        return "-" + lastPushId;
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        deliver(path, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listenerPaths.remove(i);
            listeners.remove(i);
        }
    }

    /** Puts the value at the path (null removes it), then tells the listeners at or above the path. */
    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] names = path.split("/");
        Map<String, Object> parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            if (!(parent.get(names[i]) instanceof Map)) {
                parent.put(names[i], new TreeMap<String, Object>());
            }
            parent = (Map<String, Object>) parent.get(names[i]);
        }
        if (value == null) {
            parent.remove(names[names.length - 1]);
        } else {
            parent.put(names[names.length - 1], value);
        }
        // A listener below the written path is not told, even when the write replaces its node,
        // whereas Firebase notifies it.
        for (int i = 0; i < listeners.size(); i++) {
            String listenerPath = listenerPaths.get(i);
            if (listenerPath.isEmpty() || path.equals(listenerPath) || path.startsWith(listenerPath + "/")) {
                deliver(listenerPath, listeners.get(i));
            }
        }
    }

    private void deliver(String path, ValueEventListener listener) {
        Object node = root;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
            }
        }
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), copy(node));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
