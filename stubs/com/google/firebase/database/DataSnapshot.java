/*
 * Stand-in for the Firebase Realtime Database client: the value at one key of the tree.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DataSnapshot {

    final String key;
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The value: a String, Number or Boolean, a JSONObject for a node with children, or null. */
    public Object getValue() {
        return value;
    }

    /** An instance of the class with each of its fields set from the child of the same name. */
    public <T> T getValue(Class<T> valueType) {
        // A plain value gives null in this stub, while Firebase converts it, so
        // getValue(String.class) on a string child returns that string.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T instance = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                Object fieldValue = child(field.getName()).value;
                if (fieldValue != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(instance, fieldValue);
                }
            }
            return instance;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Cannot map " + key + " to " + valueType.getName(), e);
        }
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }
}
