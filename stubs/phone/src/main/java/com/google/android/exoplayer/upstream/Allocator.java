// Stands in for the player library's Allocator (com.google.android.exoplayer.upstream, r1), with
// plain byte arrays as allocations.
package com.google.android.exoplayer.upstream;

/**
 * Hands out buffers of one fixed size.
 */
public interface Allocator {
    byte[] allocate();

    void release(byte[] allocation);

    /**
     * Bytes of the buffers handed out and not yet released.
     */
    int getTotalBytesAllocated();
}
