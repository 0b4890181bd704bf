// Stands in for the player library's SampleSource (com.google.android.exoplayer.SampleSource, r1),
// cut down to what this stand-in's renderers ask of their media.
package com.google.android.exoplayer;

import java.io.IOException;

/**
 * Media loaded for the renderers. Several renderers may share one source.
 */
public interface SampleSource {
    /**
     * Starts loading; later calls do nothing.
     */
    void prepare();

    /**
     * Returns true while loaded media waits to be rendered or the media is loaded to its end;
     * throws the error that stopped loading.
     */
    boolean continueBuffering() throws IOException;

    /**
     * Hands the loaded media on; it is dropped, as nothing is decoded.
     */
    void render();

    /**
     * True once the media is loaded to its end and all of it was rendered.
     */
    boolean isEnded();

    /**
     * Loads the media again from its start.
     */
    void seekToStart();

    /**
     * Share of the media loaded so far, 0 to 100; 0 while its length is unknown.
     */
    int getBufferedPercentage();

    void release();
}
