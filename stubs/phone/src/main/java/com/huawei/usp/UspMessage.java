// Stands in for the phone app's cloud SDK message (com.huawei.usp.UspMessage): a message to an SDK
// module object, carrying numbered string, number and handle tags.
package com.huawei.usp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UspMessage {
    final int inst;
    final int dstModule;
    final int srcResId;
    final int dstResId;
    final int msg;
    private final Map<Integer, List<String>> strings = new HashMap<>();
    private final Map<Integer, Integer> uints = new HashMap<>();
    private final Map<Integer, Long> handles = new HashMap<>();

    public UspMessage(int inst, int dstModule, int srcResId, int dstResId, int msg) {
        this.inst = inst;
        this.dstModule = dstModule;
        this.srcResId = srcResId;
        this.dstResId = dstResId;
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }

    public int getSrcResId() {
        return srcResId;
    }

    public int getDstResId() {
        return dstResId;
    }

    /** Adds a string under a tag; a tag added again holds several values. */
    public void addString(int tag, String value) {
        List<String> values = strings.get(tag);
        if (values == null) {
            values = new ArrayList<>();
            strings.put(tag, values);
        }
        values.add(value);
    }

    public String getString(int tag) {
        return getString(tag, 0);
    }

    /** The index-th value under a tag, or null. */
    public String getString(int tag, int index) {
        List<String> values = strings.get(tag);
        return values == null || index >= values.size() ? null : values.get(index);
    }

    public void addUint(int tag, int value) {
        uints.put(tag, value);
    }

    public int getUint(int tag, int defaultValue) {
        Integer value = uints.get(tag);
        return value == null ? defaultValue : value;
    }

    public void addHandle(int tag, long handle) {
        handles.put(tag, handle);
    }

    /**
     * Hands the message to its module: a login message to UspLogin, a cloud request to UspMatrix, a
     * camera call message to UspCamCall.
     */
    public void send() {
        if (dstModule == UspLogin.MODULE) {
            UspLogin.send(this);
        } else if (dstModule == UspMatrix.MODULE) {
            UspMatrix.send(this);
        } else if (dstModule == UspCamCall.MODULE) {
            UspCamCall.send(this);
        }
    }
}
