// Stands in for the phone app's cloud SDK media module (com.huawei.usp.UspMedia): the media event
// callback and the media running.
// Media runs while its call is up; its QoS report goes to the callback when its video starts or
// resumes. No media flows here, so only the picture size of its level is reported, all rates 0.
package com.huawei.usp;

import java.util.HashMap;
import java.util.Map;

public class UspMedia {
    private static final int QOS = 6;
    /** Picture width and height per video level: low, normal, HD. */
    private static final int[][] SIZES = {{320, 240}, {640, 480}, {1280, 720}};
    private static final UspObjects OBJECTS = new UspObjects();
    /** Per running media: its instance and video level. */
    private static final Map<Integer, int[]> RUNNING = new HashMap<>();

    public static void initial() {
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static void videoPause(int mediaId) {
    }

    public static void videoResume(int mediaId) {
        reportQos(mediaId);
    }

    /** Turns audio playback of a media on (1) or off (0); no media flows, so nothing changes. */
    public static void audioSetPlay(int mediaId, int on) {
    }

    /** Turns the microphone of a media on (1) or off (0); no media flows, so nothing changes. */
    public static void audioSetMic(int mediaId, int on) {
    }

    /** Starts the media of a call that came up. */
    static void start(int inst, int mediaId, int level) {
        synchronized (UspMedia.class) {
            RUNNING.put(mediaId, new int[] {inst, Math.max(0, Math.min(level, SIZES.length - 1))});
        }
        reportQos(mediaId);
    }

    /** Ends the media of a call that ended. */
    static synchronized void stop(int mediaId) {
        RUNNING.remove(mediaId);
    }

    private static void reportQos(int mediaId) {
        int[] media;
        synchronized (UspMedia.class) {
            media = RUNNING.get(mediaId);
        }
        UspSysCb cb = OBJECTS.getCallback();
        if (media == null || cb == null) {
            return;
        }
        UspMessage qos = new UspMessage(media[0], 0, mediaId, 0, QOS);
        qos.addUint(42, SIZES[media[1]][0]);
        qos.addUint(43, SIZES[media[1]][1]);
        cb.onRecvMsg(qos);
    }
}
