// Stands in for the phone app's cloud SDK camera call module (com.huawei.usp.UspCamCall): call
// objects, the callback for call events, and the calls themselves. No media flows through it, so a
// call is up as soon as it is opened. Call events go to the callback before send returns.
package com.huawei.usp;

import java.util.HashMap;
import java.util.Map;

public class UspCamCall {
    static final int MODULE = 85;
    private static final int TRYING = 102;
    private static final int CONNECTED = 100;
    private static final int TERMINATED = 103;
    private static final UspObjects OBJECTS = new UspObjects();
    /** Per open call: its media id. */
    private static final Map<Integer, Integer> MEDIA = new HashMap<>();
    /** Per call: the last pan/tilt/zoom action asked for. */
    private static final Map<Integer, Integer> PTZ = new HashMap<>();

    public static void initial() {
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static int objAlloc(int inst, int srcId) {
        return UspSys.allocObjectId();
    }

    /**
     * A message to a call (dstResId): 0 opens it (trying, then connected with a new media id in
     * tag 11, whose media starts at the level of tag 8), 1 closes it (terminated), 6 asks for the
     * pan/tilt/zoom action of tag 9. Events come from the call (srcResId).
     */
    static void send(UspMessage msg) {
        int call = msg.dstResId;
        switch (msg.msg) {
            case 0:
                int media = UspSys.allocObjectId();
                synchronized (UspCamCall.class) {
                    MEDIA.put(call, media);
                }
                deliver(event(msg, TRYING));
                UspMessage connected = event(msg, CONNECTED);
                connected.addUint(11, media);
                deliver(connected);
                UspMedia.start(msg.inst, media, msg.getUint(8, 1));
                break;
            case 1:
                Integer closed;
                synchronized (UspCamCall.class) {
                    closed = MEDIA.remove(call);
                    PTZ.remove(call);
                }
                if (closed != null) {
                    UspMedia.stop(closed);
                    deliver(event(msg, TERMINATED));
                }
                break;
            case 6:
                synchronized (UspCamCall.class) {
                    PTZ.put(call, msg.getUint(9, 0));
                }
                break;
            default:
                break;
        }
    }

    /** The last pan/tilt/zoom action asked of an open call, null if none. */
    public static synchronized Integer getPtz(int call) {
        return PTZ.get(call);
    }

    private static UspMessage event(UspMessage msg, int event) {
        return new UspMessage(msg.inst, MODULE, msg.dstResId, msg.srcResId, event);
    }

    private static void deliver(UspMessage msg) {
        UspSysCb cb = OBJECTS.getCallback();
        if (cb != null) {
            cb.onRecvMsg(msg);
        }
    }
}
