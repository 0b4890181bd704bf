// Stands in for the player library's MediaCodecVideoTrackRenderer (com.google.android.exoplayer, r1).
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

/**
 * The video track. Scaling, joining time and dropped-frame reports concern decoded frames, which
 * this stand-in never has.
 */
public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
    /**
     * Message carrying the Surface to draw on, or null to detach it.
     */
    public static final int MSG_SET_SURFACE = 1;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onDroppedFrames(int count, long elapsed);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDrawnToSurface(Surface surface);
    }

    /**
     * Every argument but the source is dropped, so size, surface and frame events never reach the
     * listener; the library's renderer posts them through the given handler.
     */
    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, int videoScalingMode,
            long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
        super(source);
    }
}
