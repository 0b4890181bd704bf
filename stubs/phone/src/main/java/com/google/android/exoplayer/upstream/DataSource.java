// Stands in for the player library's DataSource (com.google.android.exoplayer.upstream, r1), opened
// here by Uri alone.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Reads the bytes of one resource.
 */
public interface DataSource {
    /**
     * Returns the length in bytes, or -1 when it is unknown.
     */
    long open(Uri uri) throws IOException;

    /**
     * Returns the number of bytes read, or -1 at the end of the resource.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
