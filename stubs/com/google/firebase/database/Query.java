/*
 * Stand-in for the Firebase Realtime Database client: a query on the children of a path. Children
 * come in key order, or by a child's value after orderByChild; equalTo keeps the matching ones and
 * limitToFirst the first N of them. Each listener gets the result once, on the main thread, unless it
 * is removed before then.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class Query {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String path;
    private final String orderChild;
    private final boolean filtered;
    private final String equalValue;
    private final int limit;

    Query(String path, String orderChild, boolean filtered, String equalValue, int limit) {
        this.path = path;
        this.orderChild = orderChild;
        this.filtered = filtered;
        this.equalValue = equalValue;
        this.limit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(path, child, filtered, equalValue, limit);
    }

    public Query orderByKey() {
        return new Query(path, null, filtered, equalValue, limit);
    }

    public Query equalTo(String value) {
        return new Query(path, orderChild, true, value, limit);
    }

    /**
     * Any limit is taken here, even zero or below; Firebase rejects a limit under one or a second
     * limit call.
     */
    public Query limitToFirst(int limit) {
        return new Query(path, orderChild, filtered, equalValue, limit);
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        final List<DataSnapshot> children = children();
        post(listener, new Runnable() {
            @Override
            public void run() {
                String previousChildKey = null;
                for (DataSnapshot child : children) {
                    listener.onChildAdded(child, previousChildKey);
                    previousChildKey = child.key;
                }
            }
        });
        return listener;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final DataSnapshot snapshot = read();
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        MAIN.removeCallbacksAndMessages(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        MAIN.removeCallbacksAndMessages(listener);
    }

    /** Posts the callback under the listener's token, so that removing the listener drops it. */
    private static void post(Object listener, Runnable callback) {
        MAIN.postAtTime(callback, listener, SystemClock.uptimeMillis());
    }

    /** The snapshot at this path, read from the tree file now. */
    private DataSnapshot read() {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        DataSnapshot snapshot;
        try {
            snapshot = new DataSnapshot("", file == null ? null : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            // This stub throws here, while the real client reports failures through onCancelled.
            throw new IllegalStateException("Cannot read the database tree " + file, e);
        }
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                snapshot = snapshot.child(name);
            }
        }
        return snapshot;
    }

    private List<DataSnapshot> children() {
        List<DataSnapshot> children = new ArrayList<>();
        DataSnapshot snapshot = read();
        if (snapshot.value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) snapshot.value).keys(); keys.hasNext(); ) {
                children.add(snapshot.child(keys.next()));
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int byValue = orderChild == null ? 0 : compareValues(orderValue(a), orderValue(b));
                // Keys compare as text here, so "10" sorts before "2"; Firebase puts integer keys
                // first, in number order.
                return byValue != 0 ? byValue : a.key.compareTo(b.key);
            }
        });
        List<DataSnapshot> result = new ArrayList<>();
        for (DataSnapshot child : children) {
            if (limit >= 0 && result.size() == limit) {
                break;
            }
            // Matching by text lets equalTo("5") keep a number 5, which Firebase would not.
            if (!filtered || String.valueOf(equalValue).equals(String.valueOf(orderValue(child)))) {
                result.add(child);
            }
        }
        return result;
    }

    private Object orderValue(DataSnapshot child) {
        return orderChild == null ? child.key : child.child(orderChild).getValue();
    }

    /** Missing values first, then numbers, then the rest by their text. */
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Booleans sort among the text here; Firebase puts false and true before all numbers.
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
