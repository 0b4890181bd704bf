// Stands in for the player library's ExtractorSampleSource (com.google.android.exoplayer.extractor,
// r1); it loads the media but extracts no samples from it.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Loads the Uri on its own thread into buffers from the allocator, holding at most
 * requestedBufferSize bytes until rendering frees them.
 */
public final class ExtractorSampleSource implements SampleSource, Runnable {
    private final Uri uri;
    private final DataSource dataSource;
    private final Allocator allocator;
    private final int requestedBufferSize;
    private final ArrayDeque<byte[]> loadedAllocations = new ArrayDeque<>();

    private Thread loader;
    private boolean restart;
    private boolean released;
    private boolean loadFinished;
    private IOException loadError;
    private long length;
    private long bytesLoaded;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.allocator = allocator;
        this.requestedBufferSize = requestedBufferSize;
    }

    @Override
    public synchronized void prepare() {
        if (loader == null) {
            loader = new Thread(this, "ExtractorSampleSource:Loader");
            loader.setDaemon(true);
            loader.start();
        }
    }

    @Override
    public synchronized boolean continueBuffering() throws IOException {
        // The first load error is thrown on every later call until seekToStart clears it; the
        // library's source retries a failed load before it throws.
        if (loadError != null) {
            throw loadError;
        }
        return !loadedAllocations.isEmpty() || loadFinished;
    }

    @Override
    public synchronized void render() {
        // All loaded buffers are dropped at once, which frees room for the loader to fill again;
        // the library's source instead hands each track its samples one by one through readData.
        dropLoaded();
    }

    @Override
    public synchronized boolean isEnded() {
        return loadFinished && loadedAllocations.isEmpty();
    }

    /**
     * A load in progress stops after its current read and the loader starts over.
     */
    @Override
    public synchronized void seekToStart() {
        restart = true;
        reset();
    }

    @Override
    public synchronized int getBufferedPercentage() {
        if (loadFinished) {
            return 100;
        }
        return length > 0 ? (int) (bytesLoaded * 100 / length) : 0;
    }

    /**
     * The loader ends after its current read.
     */
    @Override
    public synchronized void release() {
        released = true;
        dropLoaded();
    }

    @Override
    public void run() {
        try {
            while (startLoad()) {
                load();
                synchronized (this) {
                    while (!released && !restart) {
                        wait();
                    }
                }
            }
        } catch (InterruptedException e) {
            // The loader ends.
        }
    }

    private synchronized boolean startLoad() {
        restart = false;
        reset();
        return !released;
    }

    private void load() throws InterruptedException {
        try {
            long resourceLength = dataSource.open(uri);
            synchronized (this) {
                length = resourceLength;
            }
            int read = 0;
            while (read != -1) {
                byte[] allocation;
                synchronized (this) {
                    while (!restart && !released && allocator.getTotalBytesAllocated() >= requestedBufferSize) {
                        wait();
                    }
                    if (restart || released) {
                        return;
                    }
                    allocation = allocator.allocate();
                }
                int filled = 0;
                while (filled < allocation.length
                        && (read = dataSource.read(allocation, filled, allocation.length - filled)) != -1) {
                    filled += read;
                }
                synchronized (this) {
                    if (restart || released || filled == 0) {
                        allocator.release(allocation);
                    } else {
                        loadedAllocations.add(allocation);
                        bytesLoaded += filled;
                    }
                    if (restart || released) {
                        return;
                    }
                    loadFinished = read == -1;
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                loadError = e;
            }
        } finally {
            try {
                dataSource.close();
            } catch (IOException e) {
                // Nothing more is read from it.
            }
        }
    }

    private void reset() {
        dropLoaded();
        loadFinished = false;
        loadError = null;
        length = -1;
        bytesLoaded = 0;
    }

    private void dropLoaded() {
        while (!loadedAllocations.isEmpty()) {
            allocator.release(loadedAllocations.poll());
        }
        notifyAll();
    }
}
