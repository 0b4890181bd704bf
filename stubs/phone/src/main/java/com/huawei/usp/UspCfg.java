// Stands in for the phone app's cloud SDK configuration store (com.huawei.usp.UspCfg): string and
// number values per instance, module and key, and string arrays per key.
package com.huawei.usp;

import java.util.HashMap;
import java.util.Map;

public class UspCfg {
    private static final Map<String, String> STRINGS = new HashMap<>();
    private static final Map<String, Integer> UINTS = new HashMap<>();

    private static String key(int inst, int module, int key) {
        return inst + "/" + module + "/" + key;
    }

    public static synchronized String getString(int inst, int module, int key) {
        return STRINGS.get(key(inst, module, key));
    }

    public static synchronized void setString(int inst, int module, int key, String value) {
        STRINGS.put(key(inst, module, key), value);
    }

    /** The number under a key, 0 when unset. */
    public static synchronized int getUint(int inst, int module, int key) {
        Integer value = UINTS.get(key(inst, module, key));
        return value == null ? 0 : value;
    }

    public static synchronized void setUint(int inst, int module, int key, int value) {
        UINTS.put(key(inst, module, key), value);
    }

    /** Sets the string of one entry (by its index) of the array under a key. */
    public static synchronized void arraySetString(int inst, int module, int key, int index, String value) {
        STRINGS.put(key(inst, module, key) + "/" + index, value);
    }
}
