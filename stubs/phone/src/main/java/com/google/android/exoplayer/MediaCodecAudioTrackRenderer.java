// Stands in for the player library's MediaCodecAudioTrackRenderer (com.google.android.exoplayer, r1).
package com.google.android.exoplayer;

/**
 * The audio track.
 */
public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
    /**
     * Unlike the library's renderer, no sound ever reaches an AudioTrack.
     */
    public MediaCodecAudioTrackRenderer(SampleSource source) {
        super(source);
    }
}
