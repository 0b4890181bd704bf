// Stands in for the phone app's cloud SDK media module (com.huawei.usp.UspMedia): the media event
// callback and, per media id, whether video is paused and audio playback and microphone are on.
// Media runs while its call is up; its QoS report goes to the callback when its video starts or
// resumes. No media flows here, so only the picture size of its level is reported, all rates 0.
package com.huawei.usp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UspMedia {
    private static final int QOS = 6;
    /** Picture width and height per video level: low, normal, HD. */
    private static final int[][] SIZES = {{320, 240}, {640, 480}, {1280, 720}};
    private static final UspObjects OBJECTS = new UspObjects();
    private static final Set<Integer> PAUSED = new HashSet<>();
    private static final Set<Integer> PLAYING = new HashSet<>();
    private static final Set<Integer> MIC_ON = new HashSet<>();
    /** Per running media: its instance and video level. */
    private static final Map<Integer, int[]> RUNNING = new HashMap<>();

    public static void initial() {
        OBJECTS.initial();
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static void videoPause(int mediaId) {
        synchronized (UspMedia.class) {
            PAUSED.add(mediaId);
        }
    }

    public static void videoResume(int mediaId) {
        synchronized (UspMedia.class) {
            PAUSED.remove(mediaId);
        }
        reportQos(mediaId);
    }

    /** Turns audio playback of a media on (1) or off (0). */
    public static synchronized void audioSetPlay(int mediaId, int on) {
        set(PLAYING, mediaId, on);
    }

    /** Turns the microphone of a media on (1) or off (0). */
    public static synchronized void audioSetMic(int mediaId, int on) {
        set(MIC_ON, mediaId, on);
    }

    private static void set(Set<Integer> set, int mediaId, int on) {
        if (on != 0) {
            set.add(mediaId);
        } else {
            set.remove(mediaId);
        }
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
        PAUSED.remove(mediaId);
        PLAYING.remove(mediaId);
        MIC_ON.remove(mediaId);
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
