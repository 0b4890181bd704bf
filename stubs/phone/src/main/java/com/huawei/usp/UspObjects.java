// Part of the stand-in for the phone app's cloud SDK (com.huawei.usp): one SDK module's state,
// its callback, the plugins added to the login and the objects allocated (id to source id).
package com.huawei.usp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class UspObjects {
    private final Map<Integer, Integer> objects = new HashMap<>();
    private final Set<Integer> plugins = new HashSet<>();
    private boolean initialised;
    private UspSysCb callback;

    synchronized void initial() {
        initialised = true;
    }

    synchronized void setCallback(UspSysCb cb) {
        callback = cb;
    }

    synchronized UspSysCb getCallback() {
        return callback;
    }

    synchronized void addPlugin(int priority) {
        plugins.add(priority);
    }

    synchronized int alloc(int srcId) {
        int id = UspSys.allocObjectId();
        objects.put(id, srcId);
        return id;
    }

    synchronized void free(int id) {
        objects.remove(id);
    }
}
