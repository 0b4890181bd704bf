// Stands in for the phone app's cloud SDK cloud-request module (com.huawei.usp.UspMatrix): request
// objects, requests sent to the cloud, the callback for answers and pushes, and the bytes of the
// last binary answer.
package com.huawei.usp;

import java.net.URI;
import java.net.URISyntaxException;

public class UspMatrix {
    static final int MODULE = 84;
    private static final UspObjects OBJECTS = new UspObjects();
    private static byte[] sLastBytes;

    public static void initial() {
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static void loginAddPlugin(int priority) {
    }

    public static int objAlloc(int inst, int srcId) {
        return UspSys.allocObjectId();
    }

    public static void objFree(int id) {
    }

    /** The body bytes of the last answer (a verify-code image), null before one came. */
    public static synchronized byte[] jbyteEncrypt() {
        return sLastBytes;
    }

    private static synchronized void setLastBytes(byte[] bytes) {
        sLastBytes = bytes;
    }

    /**
     * Sends a message to the cloud on a thread of its own: message 100 as the HTTP request its tags
     * name (URL 100, method 102, auth 101, body 39), any other as a POST of its body (39) to
     * /matrix/{message}. The answer, addressed to the sender (dstResId = its srcResId), goes to the
     * callback.
     */
    static void send(final UspMessage msg) {
        UspCloud.async(new Runnable() {
            @Override
            public void run() {
                UspMessage answer = new UspMessage(msg.inst, MODULE, msg.dstResId, msg.srcResId, msg.msg);
                if (msg.msg == 100) {
                    String token = msg.getUint(101, 0) == 1 ? UspLogin.getAccessToken() : null;
                    setLastBytes(UspCloud.request(msg.inst, method(msg.getUint(102, 3)), path(msg.getString(100)),
                            msg.getString(39), token, answer));
                } else {
                    UspCloud.request(msg.inst, "POST", "/matrix/" + msg.msg, msg.getString(39), null, answer);
                }
                deliver(answer);
            }
        });
    }

    /** Hands an answer or a push to the callback. */
    static void deliver(UspMessage msg) {
        UspSysCb cb = OBJECTS.getCallback();
        if (cb != null) {
            cb.onRecvMsg(msg);
        }
    }

    /** The HTTP method of a method code: 0, 4, 5, 6 POST, 1 PUT, 2 DELETE, else GET. */
    private static String method(int code) {
        switch (code) {
            case 0:
            case 4:
            case 5:
            case 6:
                return "POST";
            case 1:
                return "PUT";
            case 2:
                return "DELETE";
            default:
                return "GET";
        }
    }

    /** The path and query of a URL (its server is the configured one). */
    private static String path(String url) {
        try {
            URI uri = new URI(url);
            return uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        } catch (URISyntaxException e) {
            return url;
        }
    }
}
