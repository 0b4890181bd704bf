// Stands in for the player library's ExoPlayer implementation (com.google.android.exoplayer, r1).
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.BooleanSupplier;

/**
 * Drives the renderers on its own playback thread: PREPARING, BUFFERING until every renderer has
 * media, READY, and ENDED once all of it was rendered. While READY and playWhenReady, the
 * renderers render and the position runs with the clock. A load error is reported through
 * onPlayerError and leaves the player IDLE. Listeners are called on the creating thread's Looper.
 */
final class ExoPlayerImpl implements ExoPlayer, Handler.Callback {
    private static final int MSG_PREPARE = 0;
    private static final int MSG_PLAY_WHEN_READY = 1;
    private static final int MSG_SEEK = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_RELEASE = 4;
    private static final int MSG_CUSTOM = 5;
    private static final int MSG_DO_SOME_WORK = 6;

    private static final int EVENT_STATE_CHANGED = 0;
    private static final int EVENT_PLAY_WHEN_READY_ACK = 1;
    private static final int EVENT_ERROR = 2;

    private static final long WORK_INTERVAL_MS = 10;

    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Handler eventHandler;
    private final HandlerThread playbackThread;
    private final Handler playbackHandler;

    // Seen by the application thread
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int pendingPlayWhenReadyAcks;
    private int customMessagesSent;

    // Owned by the playback thread
    private TrackRenderer[] renderers;
    private int state = STATE_IDLE;
    private boolean internalPlayWhenReady;
    private long lastWorkMs;
    private int customMessagesProcessed;
    private boolean released;

    private volatile long positionMs;
    private volatile int bufferedPercentage;

    ExoPlayerImpl() {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        eventHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                handleEvent(msg);
            }
        };
        playbackThread = new HandlerThread("ExoPlayerImplInternal:Handler");
        playbackThread.start();
        playbackHandler = new Handler(playbackThread.getLooper(), this);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        playbackState = STATE_PREPARING;
        notifyStateChanged();
        playbackHandler.obtainMessage(MSG_PREPARE, renderers).sendToTarget();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            pendingPlayWhenReadyAcks++;
            playbackHandler.obtainMessage(MSG_PLAY_WHEN_READY, playWhenReady ? 1 : 0, 0).sendToTarget();
            notifyStateChanged();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        playbackHandler.obtainMessage(MSG_SEEK, positionMs).sendToTarget();
    }

    @Override
    public void stop() {
        playbackHandler.sendEmptyMessage(MSG_STOP);
    }

    /**
     * Blocks until the playback thread has released the renderers and ended.
     */
    @Override
    public void release() {
        synchronized (this) {
            if (!released && playbackHandler.sendEmptyMessage(MSG_RELEASE)) {
                awaitReleaseOr(() -> false);
            }
        }
        eventHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        playbackHandler.obtainMessage(MSG_CUSTOM, messageType, 0, Pair.create(target, message)).sendToTarget();
    }

    /**
     * Returns once the playback thread has handed the message on, or at once after release.
     */
    @Override
    public synchronized void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        int messageNumber = customMessagesSent++;
        if (released || !playbackHandler.sendMessage(
                playbackHandler.obtainMessage(MSG_CUSTOM, messageType, 0, Pair.create(target, message)))) {
            return;
        }
        awaitReleaseOr(() -> customMessagesProcessed > messageNumber);
    }

    /**
     * Waits, holding the lock, until the player is released or done holds; an interrupt is kept
     * for the caller.
     */
    private void awaitReleaseOr(BooleanSupplier done) {
        boolean interrupted = false;
        while (!released && !done.getAsBoolean()) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public long getDuration() {
        // Always UNKNOWN_TIME in this stub, because nothing is decoded. The library instead
        // reports the renderers' duration once it is known.
        return UNKNOWN_TIME;
    }

    @Override
    public long getBufferedPosition() {
        // Always UNKNOWN_TIME in this stub, unlike the library, which reports how far the
        // renderers have buffered. Callers get loading progress only from getBufferedPercentage.
        return UNKNOWN_TIME;
    }

    /**
     * Share of the media loaded, from the renderer that has loaded least.
     */
    @Override
    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    private void notifyStateChanged() {
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    private void handleEvent(Message msg) {
        switch (msg.what) {
            case EVENT_STATE_CHANGED:
                playbackState = msg.arg1;
                notifyStateChanged();
                break;
            case EVENT_PLAY_WHEN_READY_ACK:
                if (--pendingPlayWhenReadyAcks == 0) {
                    for (Listener listener : listeners) {
                        listener.onPlayWhenReadyCommitted();
                    }
                }
                break;
            case EVENT_ERROR:
                for (Listener listener : listeners) {
                    listener.onPlayerError((ExoPlaybackException) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /********************** Playback thread ************************/
    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_PREPARE:
                    renderers = (TrackRenderer[]) msg.obj;
                    for (TrackRenderer renderer : renderers) {
                        renderer.prepare();
                    }
                    setState(STATE_BUFFERING);
                    doSomeWork();
                    break;
                case MSG_PLAY_WHEN_READY:
                    internalPlayWhenReady = msg.arg1 != 0;
                    lastWorkMs = SystemClock.elapsedRealtime();
                    eventHandler.sendEmptyMessage(EVENT_PLAY_WHEN_READY_ACK);
                    break;
                case MSG_SEEK:
                    positionMs = (Long) msg.obj;
                    // Without decoded timestamps no byte offset is known, so the media loads again
                    // from its start.
                    if (renderers != null) {
                        for (TrackRenderer renderer : renderers) {
                            // The library seeks each renderer to the requested position. This stub
                            // restarts every renderer from the start of its media, and only
                            // positionMs keeps the requested time.
                            renderer.seekToStart();
                        }
                        setState(STATE_BUFFERING);
                        doSomeWork();
                    }
                    break;
                case MSG_STOP:
                    stopInternal();
                    break;
                case MSG_RELEASE:
                    stopInternal();
                    playbackThread.quit();
                    synchronized (this) {
                        released = true;
                        notifyAll();
                    }
                    break;
                case MSG_CUSTOM:
                    Pair<?, ?> pair = (Pair<?, ?>) msg.obj;
                    try {
                        ((ExoPlayerComponent) pair.first).handleMessage(msg.arg1, pair.second);
                    } finally {
                        synchronized (this) {
                            customMessagesProcessed++;
                            notifyAll();
                        }
                    }
                    break;
                case MSG_DO_SOME_WORK:
                    doSomeWork();
                    break;
                default:
                    return false;
            }
        } catch (ExoPlaybackException e) {
            eventHandler.obtainMessage(EVENT_ERROR, e).sendToTarget();
            stopInternal();
        } catch (RuntimeException e) {
            eventHandler.obtainMessage(EVENT_ERROR, new ExoPlaybackException(e)).sendToTarget();
            stopInternal();
        }
        return true;
    }

    private void doSomeWork() throws ExoPlaybackException {
        playbackHandler.removeMessages(MSG_DO_SOME_WORK);
        if (state != STATE_BUFFERING && state != STATE_READY) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        boolean playing = internalPlayWhenReady && state == STATE_READY;
        if (playing) {
            positionMs += now - lastWorkMs;
        }
        lastWorkMs = now;
        boolean ready = true;
        boolean ended = true;
        int percentage = 100;
        for (TrackRenderer renderer : renderers) {
            if (playing) {
                renderer.render();
            }
            ready &= renderer.isReady();
            ended &= renderer.isEnded();
            percentage = Math.min(percentage, renderer.getBufferedPercentage());
        }
        bufferedPercentage = percentage;
        if (ended) {
            setState(STATE_ENDED);
            return;
        }
        if (state == STATE_BUFFERING && ready) {
            setState(STATE_READY);
        }
        playbackHandler.sendEmptyMessageDelayed(MSG_DO_SOME_WORK, WORK_INTERVAL_MS);
    }

    private void stopInternal() {
        playbackHandler.removeMessages(MSG_DO_SOME_WORK);
        if (renderers != null) {
            for (TrackRenderer renderer : renderers) {
                renderer.release();
            }
            renderers = null;
        }
        setState(STATE_IDLE);
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            eventHandler.obtainMessage(EVENT_STATE_CHANGED, newState, 0).sendToTarget();
        }
    }
}
