// Stands in for the phone app's cloud SDK media module (com.huawei.usp.UspMedia): the media event
// callback and, per media id, whether video is paused and audio playback and microphone are on.
package com.huawei.usp;

import java.util.HashSet;
import java.util.Set;

public class UspMedia {
    private static final UspObjects OBJECTS = new UspObjects();
    private static final Set<Integer> PAUSED = new HashSet<>();
    private static final Set<Integer> PLAYING = new HashSet<>();
    private static final Set<Integer> MIC_ON = new HashSet<>();

    public static void initial() {
        OBJECTS.initial();
    }

    public static void setCallback(UspSysCb cb) {
        OBJECTS.setCallback(cb);
    }

    public static synchronized void videoPause(int mediaId) {
        PAUSED.add(mediaId);
    }

    public static synchronized void videoResume(int mediaId) {
        PAUSED.remove(mediaId);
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
}
