// Stands in for the player library's ExoPlaybackException (com.google.android.exoplayer, r1).
package com.google.android.exoplayer;

/**
 * A failure of playback, such as media that cannot be read.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
