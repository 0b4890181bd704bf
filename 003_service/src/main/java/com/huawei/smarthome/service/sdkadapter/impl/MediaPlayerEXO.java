/*
 * Adapts an ExoPlayer 1.x player to the SdkMediaPlayer interface, playing one URI through a video
 * renderer and an audio renderer that read from a single shared extractor sample source. Callers
 * set a data source and a SurfaceView, and when that view's surface is created the holder callback
 * prepares and starts playback. When the surface is destroyed, the video renderer is detached from
 * it and a zero buffer state is reported. Player state changes and renderer failures are mapped to
 * SdkMediaDefinedType codes for the registered info and error listeners, and some are also posted
 * through BoundMasterUtil. While the player buffers, a Handler polls the buffered position and
 * percentage every 1.5 seconds until the percentage reaches 100.
 */
package com.huawei.smarthome.service.sdkadapter.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.boundmaster.util.BoundMasterUtil;
import com.huawei.smarthome.service.sdkadapter.constants.SdkMediaDefinedType;
import com.huawei.smarthome.service.sdkadapter.itf.SdkMediaPlayer;

import java.util.Locale;

/**
 * The same object serves as the listener for the player, for the surface holder and for the video
 * renderer's events, so all of their callbacks land in this class.
 */
public class MediaPlayerEXO implements SdkMediaPlayer, SurfaceHolder.Callback, ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener {
    private static final String TAG = MediaPlayerEXO.class.getSimpleName();

    /**
     * Must match the two renderers passed to player.prepare, video first and audio second.
     */
    private static final int RENDERER_COUNT = 2;
    /**
     * 64 KiB allocation segments; with 256 of them the sample source is given 16,777,216 bytes (16
     * MiB) of buffer.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    /**
     * Used to build the data source and renderers, to read the package version for the user agent,
     * and to query the window and orientation when resizing the surface.
     */
    private final Context mContext;
    private final ExoPlayer player;

    private final Handler myHandler;
    private static final int MSG_BUFFER_LISTENER = 0;

    private String mFilename;
    private Uri mUri;

    private OnErrorListener mErrorListener;
    private OnInfoListener mInfoListener;

    private SurfaceView mSurfaceView;
    /**
     * Becomes true once the player has reached READY. It is cleared on IDLE and on surface loss,
     * so isPlaying stays false until the player is ready again.
     */
    private boolean hasReadyBefore = false;

    /**
     * Built lazily by the first prepareAsync that has a URI. While they are non-null, later
     * prepareAsync calls skip preparation and only push the surface again.
     */
    private MediaCodecVideoTrackRenderer videoRenderer;
    private MediaCodecAudioTrackRenderer audioRenderer;

    public MediaPlayerEXO(Context context) {
        mContext = context;

        // A no-argument Handler binds to the Looper of the constructing thread, so the constructor
        // must run on a thread that has one. Buffer polling and renderer events then run on that
        // thread.
        myHandler = new MyHandler();

        // Creates the player with 2 renderers, 1000 ms of media needed before playback starts and
        // 5000 ms needed after a rebuffer.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 1000, 5000);
        // Registration is what delivers onPlayerStateChanged, onPlayWhenReadyCommitted and
        // onPlayerError to this object.
        player.addListener(this);
    }

    @Override
    public void setDataSource(String filename) {
        mFilename = filename;
        // A null or empty name leaves mUri as it was. The name itself is still stored, and
        // prepareAsync uses it to decide which log line to write.
        if (!TextUtils.isEmpty(mFilename)) {
            setDataSource(Uri.parse(mFilename));
        }
    }

    @Override
    public void setDataSource(Uri uri) {
        mUri = uri;
    }

    @Override
    public void setDataSource(String deviceID, String cameraId) {

    }

    @Override
    public void setSurface(SurfaceView surface) {
        mSurfaceView = surface;
        // Registering the callback is what makes surfaceCreated later call prepareAsync and start.
        if (null != mSurfaceView) {
            mSurfaceView.getHolder().addCallback(this);
        }
    }

    @Override
    public void prepareAsync() {
        // Without a URI nothing is built: the error listener gets ERROR_UNKNOWN, a report is
        // posted, and the method returns before any renderer or surface work.
        if (null == mUri) {
            LogUtil.d(TAG, "prepareAsync - Video uri is null.");
            if (null != mErrorListener) {
                mErrorListener.onError(this, SdkMediaDefinedType.ERROR_UNKNOWN, "Video uri is null");
            }
            BoundMasterUtil.createAndPostBoundMessage(
                "DEVICE",
                "Play record video",
                "ERROR",
                "Record video is not exist",
                "Video url is null",
                "APP",
                "There is no more help info, if still have questions, please contact us, thank you!");
            return;
        }

        if (!TextUtils.isEmpty(mFilename)) {
            LogUtil.d(TAG, "Data source is local video, file name\":" + mFilename);
        } else {
            LogUtil.d(TAG, "Data source is web video, file mediapath:" + mUri.getPath());
        }

        // Preparation happens at most once per instance, because the renderers are never cleared
        // after they are built.
        if (null == videoRenderer || null == audioRenderer) {
            BoundMasterUtil.createAndPostBoundMessage(
                    "DEVICE",
                    "Play record video time",
                    "INFO",
                    "T2:Play record video prepare start",
                    "Video url = " + mUri.getPath(),
                    "APP",
                    "There is no more help info, if still have questions, please contact us, thank you!");

            Allocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
            // Passes a null transfer listener and a user agent built by getUserAgent, for example
            // "SmartHome/2.0 (Linux;Android 9) ExoPlayerLib/1.5.2".
            DataSource dataSource = new DefaultUriDataSource(mContext, null, getUserAgent(mContext, "SmartHome"));
            // Both renderers pull their tracks from this one source, so they share the 16 MiB
            // buffer.
            ExtractorSampleSource sampleSource =
                new ExtractorSampleSource(mUri, dataSource, allocator,
                    BUFFER_SEGMENT_SIZE *
                        BUFFER_SEGMENT_COUNT);
            // The video is scaled to fit, no joining time is allowed, and events go to this object
            // through myHandler. onDroppedFrames fires after 50 dropped frames.
            videoRenderer = new MediaCodecVideoTrackRenderer(mContext, sampleSource,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 0, myHandler, this, 50);
            audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);

            // The renderer order here fixes their indices inside the player and must agree with
            // RENDERER_COUNT.
            player.prepare(videoRenderer, audioRenderer);
        }

        // Sends the current surface to the video renderer without waiting. It does nothing when
        // there is no renderer or no SurfaceView yet.
        pushSurface(false);
    }

    @Override
    public void start() {
        LogUtil.d(TAG, "start - Start play video.");
        // Playback only begins once the player reaches READY. Before that, the flag just records
        // the request.
        player.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        LogUtil.d(TAG, "stop - Stop video.");
        // Stopping leads the player into IDLE, which clears hasReadyBefore through
        // onPlayerStateChanged when an info listener is set.
        player.stop();
    }

    @Override
    public void pause() {
        LogUtil.d(TAG, "pause - Pause video.");
        player.setPlayWhenReady(false);
    }

    @Override
    public void resume() {
        LogUtil.d(TAG, "resume - Resume video.");
    }

    @Override
    public boolean isPlaying() {
        // All four conditions must hold. For example, with playWhenReady true, READY seen earlier
        // and the state now BUFFERING, the result is true; once the state is ENDED, it is false.
        boolean isPlaying = player.getPlayWhenReady()
            && hasReadyBefore
            && player.getPlaybackState() != ExoPlayer.STATE_ENDED
            && player.getPlaybackState() != ExoPlayer.STATE_IDLE;

        LogUtil.d(TAG, String.format(Locale.US, "isPlaying - Video is %1$splaying, current playbackState is %2$s",
            ((isPlaying) ? "" : "not "), getPlaybackState(player.getPlaybackState())));
        return isPlaying;
    }

    @Override
    public void seekTo(int msec) {
        LogUtil.d(TAG, "seekTo - Seek to " + msec);
        player.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        // ExoPlayer reports milliseconds as a long, and the cast narrows that to int for the
        // interface.
        return (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // Also narrowed to int; an unknown duration passes through as ExoPlayer's unknown-time
        // value.
        return (int) player.getDuration();
    }

    @Override
    public void release() {
        LogUtil.d(TAG, "pushSurface release - Release video.");
        // Pending buffer polls are removed first, so the handler no longer queries the player that
        // is about to be released.
        stopBuffListener();

        String playbackState = getPlaybackState(player.getPlaybackState());
        LogUtil.d(TAG, "pushSurface release current playbackState is " + playbackState);

        // player.release() runs inside a Runnable handed to TaskManager rather than on the calling
        // thread.
        TaskManager.getInstance().execute(new releaseRunnable());
    }

    private class releaseRunnable implements Runnable {
        @Override
        public void run() {
            LogUtil.d(TAG, "release player.release ");
            player.release();
        }
    }

    @Override
    public void reset() {
        LogUtil.d(TAG, "reset - Reset video.");
        // The player stays prepared; it is moved back to position 0 and held paused until start is
        // called again.
        player.seekTo(0);
        player.setPlayWhenReady(false);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public void setMaxSupportedTime(int timeLength) {

    }

    @Override
    public int getMaxSupportedTime() {
        return 0;
    }

    @Override
    public void setMediaController(MediaController controller) {
        LogUtil.d(TAG, "setMediaController");
    }

    @Override
    public void resetLayout() {
        LogUtil.d(TAG, "resetLayout");
        // Resizes the SurfaceView to a 16:9 box for the current orientation.
        changeSurfaceLayout();
    }

    @Override
    public void startAudioRecord() {

    }

    @Override
    public void stopAudioRecord() {

    }

    @Override
    public void setEnableAudio(boolean enable) {

    }

    @Override
    public String getConfig(int type) {
        return null;
    }

    @Override
    public void setConfigs(int type, String arg) {

    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        LogUtil.d(TAG, "setOnErrorListener " + listener);
        this.mErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        LogUtil.d(TAG, "setOnInfoListener " + listener);
        this.mInfoListener = listener;
    }

    @Override
    public void setOnAudioRecordVolume(OnAudioRecordVolume listener) {
        LogUtil.d(TAG, "setOnAudioRecordVolume " + listener);
    }

    @Override
    public int getBufferedPercentage() {
        // Delegates directly to the player, which computes it from the buffered position and
        // duration.
        return player.getBufferedPercentage();
    }

    @Override
    public void sendMoveCmd(int moveType) {

    }

    @Override
    public void sendZoomCmd(int zoomType) {

    }

    /********************** SurfaceHolder.Callback ************************/
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.d(TAG, "surfaceCreated");
        // Each time the surface appears, including after it is recreated, playback is prepared or
        // re-attached and then started.
        prepareAsync();
        start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.d(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.d(TAG, "surfaceDestroyed");
        // Detach the player from the surface
        pushSurface(true);

        // Stopping polling and clearing the ready flag makes isPlaying false until the player
        // reaches READY again. The listener then sees the buffer at position 0 and 0 percent.
        stopBuffListener();
        hasReadyBefore = false;

        if (null != mInfoListener) {
            mInfoListener.onInfo(this, SdkMediaDefinedType.INFO_BUFFERING_STATE,new int[] {
                    0, 0});
        }
    }

    /********************** ExoPlayer.Listener ************************/
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String stateString = "" + playbackState;

        // State handling runs only when an info listener is set. Without one, hasReadyBefore and
        // buffer polling are left unchanged and the log shows the raw state number.
        if (null != mInfoListener) {
            switch (playbackState) {
                case ExoPlayer.STATE_ENDED:
                    stateString = "ended";
                    mInfoListener.onInfo(this, SdkMediaDefinedType.INFO_COMPLETED, playbackState);
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    stateString = "buffering";
                    // Clearing the flag lets polling report again each time the player returns to
                    // buffering.
                    isBufferComplete = false;
                    // Begins the 1.5-second poll chain unless a poll is already queued.
                    startBuffListener();
                    mInfoListener.onInfo(this, SdkMediaDefinedType.INFO_BUFFERING, playbackState);
                    break;
                case ExoPlayer.STATE_IDLE:
                    stateString = "idle";
                    hasReadyBefore = false;
                    mInfoListener.onInfo(this, SdkMediaDefinedType.INFO_IDLE, playbackState);
                    break;
                case ExoPlayer.STATE_READY:
                    stateString = "ready";
                    // On every READY the listener receives INFO_PREPARED and then INFO_PLAYING,
                    // whatever the value of playWhenReady, and the T3 and T4 reports are posted.
                    hasReadyBefore = true;
                    mInfoListener.onInfo(this, SdkMediaDefinedType.INFO_PREPARED, playbackState);
                    BoundMasterUtil.createAndPostBoundMessage(
                        "DEVICE",
                        "Play record video time",
                        "INFO",
                        "T3:Play record video prepared",
                        "Video url = " + mUri.getPath(),
                        "APP",
                        "There is no more help info, if still have questions, please contact us, thank you!");
                    mInfoListener.onInfo(this, SdkMediaDefinedType.INFO_PLAYING, playbackState);
                    BoundMasterUtil.createAndPostBoundMessage(
                        "DEVICE",
                        "Play record video time",
                        "INFO",
                        "T4:Play record video started",
                        "Video url = " + mUri.getPath(),
                        "APP",
                        "There is no more help info, if still have questions, please contact us, thank you!");
                    break;
                case ExoPlayer.STATE_PREPARING:
                    stateString = "preparing";
                    mInfoListener.onInfo(this, SdkMediaDefinedType.INFO_PREPARING, playbackState);
                    break;
                default:
                    stateString = "unknown";
                    break;
            }
        }

        LogUtil.d(TAG, String.format(Locale.US,
            "onPlayerStateChanged - playWhenReady = %1$s, playbackState = %2$s, playbackStateValue = %3$s",
            playWhenReady, stateString, playbackState));
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // Reads the current flag and state from the player instead of taking them as arguments.
        LogUtil.d(TAG, String.format(Locale.US,
            "onPlayWhenReadyCommitted, playWhenReady = %1$s, playbackState = %2$s",
            player.getPlayWhenReady(), getPlaybackState(player.getPlaybackState())));
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every playback exception reaches the error listener as ERROR_PLAYER with the exception
        // as extra data, and is also posted with its message and cause.
        LogUtil.e(TAG, "onPlayerError", error);
        if (null != mErrorListener) {
            mErrorListener.onError(this, SdkMediaDefinedType.ERROR_PLAYER, error);
        }
        BoundMasterUtil.createAndPostBoundMessage(
                "DEVICE",
                "Play record video",
                "ERROR",
                "Error Player",
                String.format(Locale.US, "Error message: %1$s, Cause: %2$s",
                    error.getMessage(), error.getCause()),
                "APP",
                "There is no more help info, if still have questions, please contact us, thank you!");
    }

    /********************** MediaCodecVideoTrackRenderer.EventListener ************************/
    @Override
    public void onDroppedFrames(int count, long elapsed) {
        LogUtil.d(TAG, String.format(Locale.US, "onDroppedFrames - count = %1$s, elapsed = %2$s",
            count, elapsed));
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        LogUtil.d(TAG, String.format(Locale.US,
            "onDroppedFrames - width = %1$s, height = %2$s, unappliedRotationDegrees = %3$s, pixelWidthHeightRatio = %4$s",
            width, height, unappliedRotationDegrees, pixelWidthHeightRatio));
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
        LogUtil.d(TAG, "onDrawnToSurface - surface is " + ((null == surface) ? "null" : "not null"));
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        // Decoder setup failures are reported as ERROR_VIDEO_RENDERER_INIT, with the exception
        // passed to the listener.
        LogUtil.e(TAG, "onDecoderInitializationError", e);
        if (null != mErrorListener) {
            mErrorListener.onError(this, SdkMediaDefinedType.ERROR_VIDEO_RENDERER_INIT, e);
        }
        BoundMasterUtil.createAndPostBoundMessage(
                "DEVICE",
                "Play record video",
                "ERROR",
                "Error Video Renderer Init",
                String.format(Locale.US, "Error message: %1$s, Cause: %2$s",
                    e.getMessage(), e.getCause()),
                "APP",
                "There is no more help info, if still have questions, please contact us, thank you!");
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        // Crypto failures from the codec are reported as ERROR_VIDEO_RENDERER_CRYPTO, in the same
        // way as the other errors.
        LogUtil.e(TAG, "onCryptoError", e);
        if (null != mErrorListener) {
            mErrorListener.onError(this, SdkMediaDefinedType.ERROR_VIDEO_RENDERER_CRYPTO, e);
        }
        BoundMasterUtil.createAndPostBoundMessage(
                "DEVICE",
                "Play record video",
                "ERROR",
                "Error Video Renderer Crypto",
                String.format(Locale.US, "Error message: %1$s, Cause: %2$s",
                    e.getMessage(), e.getCause()),
                "APP",
                "There is no more help info, if still have questions, please contact us, thank you!");
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        LogUtil.d(TAG, String.format(Locale.US,
            "onDecoderInitialized - decoderName = %1$s, elapsedRealtimeMs = %2$s, initializationDurationMs = %3$s",
            decoderName, elapsedRealtimeMs, initializationDurationMs));
    }

    /**
     * Builds a user agent string from the app name, the installed package's versionName and the
     * Android release, followed by a fixed library tag.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the version part becomes "?", for example
            // "SmartHome/? (Linux;Android 9) ExoPlayerLib/1.5.2".
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
            + ") " + "ExoPlayerLib/" + "1.5.2";
    }

    /**
     * Maps a playback state to a readable name for logs. Any other value, such as 7, becomes
     * "unknown[7]".
     */
    private String getPlaybackState(int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                return "idle";
            case ExoPlayer.STATE_BUFFERING:
                return "buffering";
            case ExoPlayer.STATE_READY:
                return "ready";
            case ExoPlayer.STATE_ENDED:
                return "ended";
            case ExoPlayer.STATE_PREPARING:
                return "preparing";
            default:
                return String.format(Locale.US, "unknown[%1$s]", playbackState);
        }
    }

    private void changeSurfaceLayout() {
        // Without a SurfaceView there is nothing to resize, so the layout is left untouched.
        if (null == mSurfaceView) {
            LogUtil.d(TAG, "changeSurfaceLayout mSurfaceView == null");
            return;
        }

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's pixel size from the WindowManager.
        manager.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels; // Get the screen width
        int screenHeight = dm.heightPixels; // Get the screen height
        LogUtil.d(TAG, "changeSurfaceLayout the screen size screenWidth=" + screenWidth
            + " screenHeight=" + screenHeight);

        boolean isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Fit a 16:9 surface to the screen width in portrait, to the screen height in landscape
        double tarWidth;
        double tarHeight;
        if (isPortrait) {
            LogUtil.d(TAG, "changeSurfaceLayout isPortrait = true");
            tarWidth = screenWidth;
            // In portrait, a screen 1080 wide gives a 1080 × 607.5 box, and the cast below makes
            // the height 607.
            tarHeight = screenWidth / (16.0 / 9);
        } else {
            LogUtil.d(TAG, "changeSurfaceLayout isPortrait = false");
            tarHeight = screenHeight;
            // In landscape, a screen 1080 high gives a 1920 × 1080 box, even when that is wider
            // than the screen.
            tarWidth = screenHeight * (16.0 / 9);
        }

        LogUtil.d(TAG, "changeSurfaceLayout best fit size tarWidth=" + tarWidth + " tarHeight=" + tarHeight);
        SurfaceView surface = mSurfaceView;
        ViewGroup.LayoutParams lp = surface.getLayoutParams();
        lp.width = (int) tarWidth;
        lp.height = (int) tarHeight;
        // Setting the params again is what triggers a new layout with the new width and height.
        surface.setLayoutParams(lp);
        surface.invalidate();
    }

    /**
     * Sends the surface to the video renderer. With true it detaches the surface and waits; with
     * false it attaches the current holder surface without waiting.
     */
    private void pushSurface(boolean blockForSurfacePush) {
        if (videoRenderer == null || mSurfaceView == null) {
            return;
        }

        if (blockForSurfacePush) {
            String playbackState = getPlaybackState(player.getPlaybackState());
            LogUtil.d(TAG, "pushSurface block send msg current playbackState is " + playbackState);
            // run() is called directly, so the blocking send happens on the calling thread and the
            // caller waits until it finishes.
            new blockSendMessageRunnable().run();
        } else {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                mSurfaceView.getHolder().getSurface());
        }
    }

    private class blockSendMessageRunnable implements Runnable {
        @Override
        public void run() {
            if (player != null) {
                LogUtil.d(TAG, "pushSurface blockingSendMessage");
                // A null surface detaches the renderer. blockingSendMessage returns only after the
                // player thread has handled the message.
                player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, null);
                LogUtil.d(TAG, "pushSurface blockingSendMessage done");
            }
        }
    }

    private void startBuffListener() {
        // The check stops a second poll chain from starting while one is already queued.
        if (!myHandler.hasMessages(MSG_BUFFER_LISTENER)) {
            myHandler.sendEmptyMessage(MSG_BUFFER_LISTENER);
        }
    }

    private void stopBuffListener() {
        // Removes any queued poll, ending the chain until startBuffListener runs again.
        myHandler.removeMessages(MSG_BUFFER_LISTENER);
    }

    /**
     * Set once the buffered percentage reaches 100, so the next queued poll ends the chain.
     * Entering BUFFERING clears it again.
     */
    private boolean isBufferComplete = false;
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage - recv a msg what = " + msg.what);

            switch (msg.what) {
                case MSG_BUFFER_LISTENER:
                    // Returning without rescheduling is what ends the poll chain once buffering is
                    // complete.
                    if (isBufferComplete) {
                        break;
                    }
                    int bufPos = (int) player.getBufferedPosition();
                    int bufPercent = player.getBufferedPercentage();
                    LogUtil.d(TAG
                            , String.format(Locale.US
                                    , "handleMessage - Current buffer state : bufferedPosition = %1$s, bufferedPercentage = %2$s",
                            bufPos, bufPercent));
                    if (null != mInfoListener) {
                        mInfoListener.onInfo(MediaPlayerEXO.this, SdkMediaDefinedType.INFO_BUFFERING_STATE,
                            new int[] {
                                bufPos, bufPercent});
                    }
                    // The next poll is queued before the percentage check, so one more message
                    // always arrives. For example, a poll at 98% reports and reschedules; a poll
                    // at 100% reports, reschedules and sets the flag; and the next poll stops
                    // here.
                    myHandler.sendEmptyMessageDelayed(MSG_BUFFER_LISTENER, 1500);
                    if (bufPercent >= 100){
                        isBufferComplete = true;
                    }

                    break;
                default:
                    // Messages other than the buffer poll fall through to the default Handler
                    // behaviour.
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}
