// Replacement for the Firebase Realtime Database's DataSnapshot: a copy of one node taken when it was sent.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    final String key;
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(name, value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    /** Null when absent; numbers read as Double. */
    public <T> T getValue(Class<T> valueType) {
        if (valueType == Double.class && value instanceof Number) {
            return valueType.cast(((Number) value).doubleValue());
        }
        return valueType.cast(value);
    }
}
