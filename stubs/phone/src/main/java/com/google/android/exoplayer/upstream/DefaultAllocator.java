// Stands in for the player library's DefaultAllocator (com.google.android.exoplayer.upstream, r1).
package com.google.android.exoplayer.upstream;

import java.util.ArrayDeque;

/**
 * Keeps released buffers and hands them out again.
 */
public final class DefaultAllocator implements Allocator {
    private final int individualAllocationSize;
    private final ArrayDeque<byte[]> availableAllocations = new ArrayDeque<>();
    private int allocatedCount;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }

    @Override
    public synchronized byte[] allocate() {
        allocatedCount++;
        byte[] allocation = availableAllocations.poll();
        return allocation != null ? allocation : new byte[individualAllocationSize];
    }

    @Override
    public synchronized void release(byte[] allocation) {
        // A buffer of any length is taken back without a check, unlike the library's allocator,
        // which asserts that it has the allocation size.
        allocatedCount--;
        availableAllocations.push(allocation);
    }

    @Override
    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * individualAllocationSize;
    }
}
