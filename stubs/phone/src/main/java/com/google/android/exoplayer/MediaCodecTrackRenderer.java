// Stands in for the player library's MediaCodecTrackRenderer (com.google.android.exoplayer, r1).
package com.google.android.exoplayer;

import android.media.MediaCodec;

/**
 * A renderer that would decode with MediaCodec; this stand-in opens no decoder, so its listeners
 * hear of no decoder.
 */
public abstract class MediaCodecTrackRenderer extends TrackRenderer {
    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {
    }

    protected MediaCodecTrackRenderer(SampleSource source) {
        super(source);
    }
}
