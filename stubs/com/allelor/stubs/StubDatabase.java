// Stand-in for the Firebase realtime database backend: one in-memory JSON tree per JVM, shared by
// the stub server (which writes the queues) and the com.google.firebase.database stand-ins.
package com.allelor.stubs;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubDatabase {

    public interface Listener {
        void onChange(Object value);
    }

    private static final StubDatabase INSTANCE = new StubDatabase();

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<Listener>> listeners = new LinkedHashMap<>();

    public static StubDatabase get() {
        return INSTANCE;
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    public static String join(String parent, String child) {
        String c = child.replaceAll("^/+|/+$", "");
        return parent.isEmpty() ? c : parent + "/" + c;
    }

    /** A deep copy of the value at path: a Map for a node, a leaf value, or null. */
    public synchronized Object read(String path) {
        Object node = root;
        for (String key : split(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Sets (or with null removes) the value at path and tells the listeners on and above it. */
    @SuppressWarnings("unchecked")
    public void write(String path, Object value) {
        synchronized (this) {
            String[] keys = split(path);
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) {
                    if (value == null) { node = null; break; }
                    next = new LinkedHashMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (node != null && keys.length > 0) {
                if (value == null) node.remove(keys[keys.length - 1]);
                else node.put(keys[keys.length - 1], copy(value));
            }
        }
        notifyAround(path);
    }

    public void addListener(String path, Listener listener) {
        synchronized (this) {
            listeners.computeIfAbsent(join("", path), k -> new ArrayList<>()).add(listener);
        }
        post(listener, read(path));
    }

    public synchronized void removeListener(String path, Listener listener) {
        List<Listener> list = listeners.get(join("", path));
        if (list != null) list.remove(listener);
    }

    public synchronized void clear() {
        root.clear();
        listeners.clear();
    }

    private void notifyAround(String path) {
        String p = join("", path);
        List<Object[]> calls = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, List<Listener>> e : listeners.entrySet()) {
                String l = e.getKey();
                if (p.equals(l) || p.startsWith(l + "/") || l.startsWith(p + "/")) {
                    for (Listener listener : e.getValue()) calls.add(new Object[]{listener, l});
                }
            }
        }
        for (Object[] c : calls) post((Listener) c[0], read((String) c[1]));
    }

    /** Firebase calls its listeners on the main thread. */
    private static void post(Listener listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onChange(value));
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                m.put(e.getKey(), copy(e.getValue()));
            }
            return m;
        }
        return value;
    }
}
