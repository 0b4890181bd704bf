// Stands in for the phone app's cloud SDK login module (com.huawei.usp.UspLogin): login objects
// and the login status callback; it takes the network and app state and has no use for them. A plain sign-in
// stand-in: any account with a password goes online; while online, the pushes queued at the cloud
// (GET /push/next) reach the UspMatrix callback as message 9 with the payload in tag 5.
package com.huawei.usp;

import java.util.UUID;

public class UspLogin {
    static final int MODULE = 50;
    private static final int ONLINE = 100;
    private static final int FAILED = 101;
    private static final UspObjects OBJECTS = new UspObjects();
    private static int sLoginId;
    private static String sAccessToken;

    public static void initial() {
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static int objAlloc(int inst, int srcId) {
        return UspSys.allocObjectId();
    }

    /** Frees an object; freeing the login object that is online ends the login. */
    public static synchronized void objFree(int id) {
        if (id == sLoginId) {
            sLoginId = 0;
        }
    }

    public static void netChange(int state, int type, String ip, String ssid, String apn,
            String reserve1, String reserve2) {
    }

    public static void stateChange(int state) {
    }

    static synchronized String getAccessToken() {
        return sAccessToken;
    }

    /**
     * Message 0 logs in with the account and password of the config (51/5, 51/6): online with a new
     * token (51/15, 51/9), failed when either is empty. Message 1 cancels the login. The status
     * goes to the callback addressed to the sender.
     */
    static void send(UspMessage msg) {
        int status = FAILED;
        synchronized (UspLogin.class) {
            sLoginId = 0;
            String account = UspCfg.getString(msg.inst, 51, 5);
            String password = UspCfg.getString(msg.inst, 51, 6);
            if (msg.msg == 0 && account != null && !account.isEmpty() && password != null && !password.isEmpty()) {
                sAccessToken = UUID.randomUUID().toString();
                UspCfg.setString(msg.inst, 51, 15, "{\"access_token\":\"" + sAccessToken + "\",\"mqtt_clientid\":\""
                        + UUID.randomUUID() + "\"}");
                UspCfg.setString(msg.inst, 51, 9, sAccessToken);
                sLoginId = msg.dstResId;
                status = ONLINE;
                poll(msg.inst, sLoginId);
            }
        }
        answer(new UspMessage(msg.inst, MODULE, msg.dstResId, msg.srcResId, status));
    }

    private static void answer(final UspMessage status) {
        UspCloud.async(new Runnable() {
            @Override
            public void run() {
                UspSysCb cb = OBJECTS.getCallback();
                if (cb != null) {
                    cb.onRecvMsg(status);
                }
            }
        });
    }

    private static synchronized boolean isOnline(int loginId) {
        return loginId == sLoginId;
    }

    /** Takes the pushes queued at the cloud while this login is online. */
    private static void poll(final int inst, final int loginId) {
        UspCloud.async(new Runnable() {
            @Override
            public void run() {
                while (isOnline(loginId)) {
                    UspMessage got = new UspMessage(inst, UspMatrix.MODULE, 0, 0, 9);
                    UspCloud.request(inst, "GET", "/push/next?wait=1000", null, null, got);
                    int status = got.getUint(0, -1);
                    if (status == 200) {
                        UspMessage push = new UspMessage(inst, UspMatrix.MODULE, 0, 0, 9);
                        push.addString(5, got.getString(39));
                        UspMatrix.deliver(push);
                    } else if (status != 204) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        });
    }
}
