// Stands in for the player library's TrackRenderer (com.google.android.exoplayer.TrackRenderer, r1).
package com.google.android.exoplayer;

import java.io.IOException;

/**
 * Renders one track of a sample source for the player. It decodes nothing: rendering passes the
 * loaded media on, and the track ends when its source is loaded and rendered to the end.
 */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    private final SampleSource source;

    /**
     * Each renderer here holds its source and passes every call straight on to it; the library's
     * TrackRenderer holds no source and leaves preparing, buffering and rendering to its
     * subclasses.
     */
    protected TrackRenderer(SampleSource source) {
        this.source = source;
    }

    void prepare() {
        source.prepare();
    }

    boolean isReady() throws ExoPlaybackException {
        try {
            return source.continueBuffering();
        } catch (IOException e) {
            throw new ExoPlaybackException(e);
        }
    }

    void render() {
        source.render();
    }

    boolean isEnded() {
        return source.isEnded();
    }

    void seekToStart() {
        source.seekToStart();
    }

    int getBufferedPercentage() {
        return source.getBufferedPercentage();
    }

    void release() {
        source.release();
    }

    /**
     * Messages such as a new surface are accepted; nothing is drawn, so they change nothing.
     */
    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
