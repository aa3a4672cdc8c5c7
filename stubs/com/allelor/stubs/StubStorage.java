// Stand-in for the Firebase storage backend: files kept in memory by path, served by the stub
// server under storage/{path} so that download URLs work.
package com.allelor.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubStorage {
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    public static void put(String path, byte[] data) {
        FILES.put(StubDatabase.join("", path), data);
    }

    public static byte[] get(String path) {
        return FILES.get(StubDatabase.join("", path));
    }

    public static boolean delete(String path) {
        return FILES.remove(StubDatabase.join("", path)) != null;
    }

    /** The URL the stub server serves the file at; the base is the running server's. */
    public static String url(String path) {
        return StubServer.baseUrl() + "storage/" + StubDatabase.join("", path);
    }

    public static void clear() {
        FILES.clear();
    }
}
