/*
 * Plays one video from a URI or file path onto a SurfaceView through Android's MediaPlayer, behind
 * the SdkMediaPlayer interface. Callers set the data source and the surface. The surface's
 * creation then calls prepareAsync, which builds a fresh player in openVideo, and the player's
 * onPrepared callback marks the state prepared, sizes the view to 16:9 and calls start itself.
 * start, pause, stop, seekTo, reset and release hand their work to TaskManager, and the listener
 * notifications they raise are posted to the main thread through myHandler. mMediaPlayer and the
 * integer mCurrentState are shared by all of them, and the state gates what the player may be
 * asked to do.
 */
package com.huawei.smarthome.service.sdkadapter.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;

import com.huawei.smarthome.service.base.frame.asyncoperate.TaskManager;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.boundmaster.util.BoundMasterUtil;
import com.huawei.smarthome.service.sdkadapter.itf.SdkMediaPlayer;

import java.util.Locale;

/**
 * Registers itself as every MediaPlayer listener and as the surface callback, so one instance
 * receives both the surface lifecycle and the player events that drive its state.
 */
public class MediaPlayerONT implements SurfaceHolder.Callback, SdkMediaPlayer, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    /**
     * Null before the first openVideo and after release; the control methods check it before use.
     */
    private MediaPlayer mMediaPlayer;

    private SurfaceHolder mSurfaceHolder;

    private SurfaceView mSurfaceView;

    private Context mContext;

    private Uri mUri;

    private String mFilename;

    /**
     * Playback state as a plain integer: 0 at start and after stop, 1 once prepareAsync is called,
     * 3 in onPrepared, 4 after start, 5 after pause and 6 in onCompletion. isInPlaybackState
     * treats -1, 0 and 1 as not ready, so start, pause, seekTo and the getters do nothing until
     * onPrepared has set 3.
     */
    private int mCurrentState = 0;

    private SdkMediaPlayer.OnErrorListener mErrorListener;

    private SdkMediaPlayer.OnInfoListener mInfoListener;

    private String TAG = "MediaPlayerONT";

    /**
     * Only gates the surface and player lifecycle log lines; it is true as written.
     */
    private boolean DEBUG = true;

    /**
     * Starts true and is cleared only by a MEDIA_INFO_NOT_SEEKABLE event in onInfo; nothing in
     * this class sets it back, even when a new source is opened.
     */
    private boolean mCanSeek = true;// 是否可以seek

    /**
     * Bound to the main looper so notifications raised inside the TaskManager tasks reach
     * mInfoListener on the UI thread.
     */
    private Handler myHandler;

    public MediaPlayerONT(Context context) {
        // The application context is kept so the player does not hold a reference to the caller's
        // Activity; it serves the data source lookup, the window metrics and the configuration
        // reads.
        mContext = context.getApplicationContext();
        myHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setDataSource(String filename) {
        // The name is stored even when empty, and getDataSource and the logs still read it; only a
        // non-empty name is parsed into mUri, which is what openVideo actually plays.
        mFilename = filename;
        if (!TextUtils.isEmpty(mFilename)) {
            setDataSource(Uri.parse(mFilename));
        }
    }

    @Override
    public void setDataSource(Uri url) {
        // A null Uri clears the source; prepareAsync then fails unless mFilename is non-empty, and
        // openVideo still reports an error because it needs mUri.
        mUri = url;
    }

    @Override
    public void setDataSource(String deviceId, String streamId) {

    }

    @Override
    public void setSurface(SurfaceView surfaceview) {
        // Registering the callback makes surface creation start preparation and surface
        // destruction release the player, so the data source should be set before the surface is
        // created or prepareAsync reports an error.
        mSurfaceView = surfaceview;
        if (mSurfaceView != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
            mSurfaceHolder.setKeepScreenOn(true);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void prepareAsync() {
        // The state moves to 1 before the source check, so even a failed call leaves
        // isInPlaybackState false.
        mCurrentState = 1;
        // Either a file name or a Uri passes this check; openVideo itself still requires mUri and
        // a surface.
        if (TextUtils.isEmpty(mFilename) && mUri == null) {
            LogUtil.d(TAG, "prepareAsync" + " : mFilename is empty Or mUri is null");
            if (mErrorListener != null) {
                // Sends 255 with a text argument here, whereas openVideo and onError pass 0 as the
                // extra argument.
                mErrorListener.onError(this, 255, "Data Source Is null");
            }
            return;
        }
        LogUtil.d(TAG, "prepareAsync : file name\":" + mFilename + ", mUri mediapath:"
            + (mUri == null ? "null" :mUri.getPath()));
        // Only starts preparation; completion arrives later in onPrepared, which then starts
        // playback.
        openVideo();
        LogUtil.d(TAG,"prepareAsync done waiting for prepared");
    }

    @Override
    public void start() {
        // Runs on the TaskManager rather than the calling thread, so the state check and the start
        // happen later than the call returns.
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips when not yet prepared or already started; a paused (5) or completed
                    // (6) player is started again.
                    if (!isInPlaybackState() || mCurrentState == 4) {
                        return;
                    }
                    LogUtil.d(TAG, "start : start video");
                    mMediaPlayer.start();
                    mCurrentState = 4;
                    // Posts 260 to the main thread; onInfo also sends 260 when the first video
                    // frame renders, so both paths deliver the same code.
                    myHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mInfoListener != null) {
                                mInfoListener.onInfo(MediaPlayerONT.this, 260, null);
                            }
                        }
                    });
                } catch (Exception exception) {
                    LogUtil.e(TAG,"start occur exception", exception);
                }
            }
        });
    }

    @Override
    public void stop() {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // There is no state gate here, so stop also runs on an unprepared player and
                    // from reset and release; any MediaPlayer exception is caught and logged.
                    if (mMediaPlayer != null) {
                        LogUtil.d(TAG, "stop : stop video");
                        mMediaPlayer.stop();
                        // Back to 0, which makes isInPlaybackState false until a new preparation
                        // completes.
                        mCurrentState = 0;
                        myHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mInfoListener != null) {
                                    mInfoListener.onInfo(MediaPlayerONT.this, 262, 0);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, "stop : stop Media player occur exception, message = " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void pause() {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A second pause is ignored through state 5; a prepared but not yet started
                    // player (3) can be paused.
                    if (!isInPlaybackState() || mCurrentState == 5) {
                        return;
                    }
                    if (mMediaPlayer != null) {
                        LogUtil.d(TAG, "pause : pause video");
                        mMediaPlayer.pause();
                        mCurrentState = 5;
                        myHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mInfoListener != null) {
                                    mInfoListener.onInfo(MediaPlayerONT.this, 261, null);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "pause occur exception", e);
                }
            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isPlaying() {
        try {
            // Asks the player only once prepared, so calls during preparation return false without
            // touching it.
            if (isInPlaybackState()) {
                return mMediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "isPlaying occur exception", e);
        }
        return false;
    }

    @Override
    public void seekTo(int msec) {
        LogUtil.d(TAG,"seekTo : msec = " + msec);
        // Negative positions are clamped, e.g. -500 becomes 0; larger values go to the player
        // unchanged.
        if (msec < 0) {
            msec = 0;
        }
        // A final copy is needed because the anonymous Runnable captures the value and the clamped
        // parameter was reassigned.
        final int finalMsec = msec;
        TaskManager.getInstance().execute(
        new Runnable() {
            @Override
            public void run() {
                try {
                    // Seeks requested before onPrepared are dropped, not queued.
                    if (isInPlaybackState()) {
                        mMediaPlayer.seekTo(finalMsec);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "seekTo occur exception", e);
                }
            }
        });
    }

    @Override
    public void setEnableAudio(boolean enableAudio) {

    }

    private boolean isInPlaybackState() {
        // True for states 3, 4, 5 and 6 as long as a player exists.
        return (mMediaPlayer != null) && (mCurrentState != -1) && (mCurrentState != 0)
            && (mCurrentState != 1);
    }

    @Override
    public int getCurrentPosition() {
        try {
            if (isInPlaybackState() && mMediaPlayer != null) {
                return mMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Get currentPosition occur exception", e);
        }
        return 0;
    }

    @Override
    public int getDuration() {
        try {
            // Gives -1 when not ready, unlike getCurrentPosition, which gives 0 in the same case.
            if (isInPlaybackState() && mMediaPlayer != null) {
                return mMediaPlayer.getDuration();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Get duration occur exception", e);
        }
        return -1;
    }

    private String getDataSource() {
        String dataSource = "";
        // Prefers the Uri's path part, which drops the scheme and host of a network address, and
        // falls back to the raw file name; with neither set it returns an empty string. Its result
        // feeds only logs and posted messages.
        if (mUri != null) {
            dataSource = mUri.getPath();
        } else if (!TextUtils.isEmpty(mFilename)) {
            dataSource = mFilename;
        }
        return dataSource;
    }

    @Override
    public void release() {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mMediaPlayer) {
                        // Calling stop() only queues another task; the player is released and
                        // cleared here without waiting for it, and that task checks mMediaPlayer
                        // for null first.
                        stop();
                        mMediaPlayer.release();
                        // Clearing the field makes isInPlaybackState false, so later control calls
                        // do nothing until openVideo builds a new player.
                        mMediaPlayer = null;
                        LogUtil.d(TAG, "release : Release meidia player success");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "Release meidia player exception", e);
                }
            }
        });
    }

    @Override
    public void reset() {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // After reset the same player needs a new data source; a later prepareAsync
                    // handles this because openVideo releases it and creates a new one.
                    stop();
                    if (null != mMediaPlayer) {
                        mMediaPlayer.reset();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "reset occur exception", e);
                }
            }
        });
    }

    @Override
    public void resetLayout() {
        // Re-applies the fixed 16:9 sizing, e.g. after a rotation.
        changeSurfaceLayout();
    }

    @Override
    public void startAudioRecord() {
        LogUtil.e(TAG, "begin startAudioRecord");
    }

    @Override
    public void stopAudioRecord() {
        LogUtil.e(TAG, "begin stopAudioRecord");
    }

    @Override
    public void setOnAudioRecordVolume(OnAudioRecordVolume onAudioRecordVolume) {

    }

    @Override
    public void sendMoveCmd(int cmd) {

    }

    @Override
    public void sendZoomCmd(int cmd) {

    }

    @Override
    public String getConfig(int cmd) {
        return null;
    }

    @Override
    public void setConfigs(int cmd, String value) {

    }

    @Override
    public boolean isSeekable() {
        return mCanSeek;
    }

    @Override
    public void setMaxSupportedTime(int maxTime) {

    }

    @Override
    public int getMaxSupportedTime() {
        return 0;
    }

    @Override
    public void setOnErrorListener(SdkMediaPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(SdkMediaPlayer.OnInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public int getBufferedPercentage() {
        return -1;
    }

    private void openVideo() {
        // Both a Uri and a surface are required; a file name alone is not enough unless
        // setDataSource(String) turned it into mUri.
        if (mUri == null || mSurfaceView == null) {
            // not ready for playback
            LogUtil.e(TAG, "openVideo file name\":" + mFilename + ", url is null:" + (mUri == null)
                + ", mSurfaceView is null:" + (mSurfaceView == null) + ", file mediapath:" + mUri);
            if (mErrorListener != null) {
                mErrorListener.onError(this, 255, 0);
            }
            return;
        }
        // Create a new media player and set the listeners
        try {
            if (!TextUtils.isEmpty(mFilename)) {
                LogUtil.d(TAG, "Data source is local video, file name\":" + mFilename);
            } else {
                LogUtil.d(TAG, "Data source is web video, file mediapath:" + mUri.getPath());
            }
            // Each call releases the player already held before creating a new one.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            // Routes the audio to the media stream, so the media volume controls it.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // All listeners are attached before setDataSource and prepareAsync, so no preparation
            // or error event is missed.
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnErrorListener(this);
            // The context form of setDataSource accepts content, file and network URIs alike.
            mMediaPlayer.setDataSource(mContext, mUri);
            String mediaPath = getDataSource();
            // Posts a prepare-start marker with the media path; onPrepared and the rendering-start
            // branch of onInfo post the later markers.
            BoundMasterUtil.createAndPostBoundMessage("DEVICE",
                "Play record video time", "INFO", "T2:Play record video prepare start",
                "video mediapath:" + mediaPath, "APP", "There is no more help info, "
                + "if still have questions, please contact us, thank you!");
            LogUtil.d("Play record video time", "T2:Play record video prepare start,  video mediapath:" + mediaPath);
            // Returns at once and onPrepared or onError fires later; the display is attached right
            // after, which MediaPlayer allows before preparation finishes.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setDisplay(mSurfaceHolder);
            // Scaling mode needs API 16, hence the version check; one device model, matched
            // case-insensitively, is excluded. A failure here is only logged and posted, not
            // reported to the error listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && !Build.MODEL.equalsIgnoreCase("XT1085")) {
                try {
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                } catch (Exception err) {
                    LogUtil.e(TAG, "openVideo setVideoScalingMode failed. Exception Message = ", err);
                    BoundMasterUtil.createAndPostBoundMessage("DEVICE",
                        "Play record video", "INFO", "Set record video scaling failed",
                        err.getMessage(), "APP",
                        String.format(Locale.US, "Set video scaling occurred exception, Exception message is %s",
                            err.getMessage()));
                }
            }
        } catch (Exception ex) {
            // Any failure while building the player, including an unreadable source, reaches the
            // error listener as 255 and is posted as a failed playback.
            LogUtil.e(TAG, "openVideo mMediaPlayer.setDataSource Exception: " + ex.getMessage());
            ex.printStackTrace();
            if (mErrorListener != null) {
                mErrorListener.onError(this, 255, 0);
            }
            BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Play record video",
                "INFO", "Play record video failed", ex.getMessage(), "APP",
                String.format(Locale.US, "Play video file occurred exception, Exception message is %s",
                    ex.getMessage()));
        }
    }

    @Override
    public void setMediaController(MediaController controller) {

    }

    /**
     * 改变surface大小
     */
    private void changeSurfaceLayout() {
        // Without a surface there is nothing to size; this runs from onPrepared,
        // onVideoSizeChanged and resetLayout.
        if (mSurfaceView == null) {
            LogUtil.d(TAG, "changeSurfaceLayout mSurfaceView == null");
            return;
        }
        // 获取屏幕size
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the full display size in pixels, not the size of the view's parent.
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        LogUtil.d(TAG, "changeSurfaceLayout the screen size screenWidth=" + screenWidth
            + " screenHeight=" + screenHeight);

        double tarWidth;
        double tarHeight;
        //16:9是宽高比
        double whRatio = 16d / 9d;
        int orientation = mContext.getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        // Fits a 16:9 box regardless of the video's real size: portrait keeps the screen width,
        // e.g. 1080 wide gives 1080 / (16/9) = 607.5, cast to 607 high; landscape keeps the
        // height, e.g. 1080 high gives 1920 wide.
        if (isPortrait) {
            LogUtil.d(TAG, "changeSurfaceLayout isPortrait = true");
            tarWidth = screenWidth;
            tarHeight = screenWidth / whRatio;
        } else {
            LogUtil.d(TAG, "changeSurfaceLayout isPortrait = false");
            tarHeight = screenHeight;
            tarWidth = screenHeight * whRatio;
        }
        LogUtil.d(TAG, "changeSurfaceLayout best fit size tarWidth=" + tarWidth
            + " tarHeight=" + tarHeight);
        SurfaceView surfaceViewTemp = mSurfaceView;
        ViewGroup.LayoutParams lp = surfaceViewTemp.getLayoutParams();
        lp.width = (int) tarWidth;
        lp.height = (int) tarHeight;
        surfaceViewTemp.setLayoutParams(lp);
        surfaceViewTemp.invalidate();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (DEBUG) {
            LogUtil.d(TAG, "onSurfacesCreated");
        }
        // Preparation is tied to the surface: each time it is created, openVideo builds a new
        // player.
        prepareAsync();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (DEBUG) {
            LogUtil.d(TAG, "onSurfaceChanged");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (DEBUG) {
            LogUtil.d(TAG, "onSurfaceDestroyed");
        }
        // 销毁surface释放播放器
        release();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only logs the percentage; getBufferedPercentage does not use it and returns -1.
        LogUtil.d("Play record video time",
            String.format(Locale.US, "onBufferingUpdate: percent = %1$s, video mediapath:%2$s", percent,
                getDataSource()));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (DEBUG) {
            LogUtil.d(TAG, "onPrepared");
        }
        String mediaPath = getDataSource();
        BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Play record video time",
            "INFO", "T3:Play record video prepared", "video mediapath:" + mediaPath,
            "APP", "There is no more help info, if still have questions, "
                + "please contact us, thank you!");
        LogUtil.d("Play record video time", "T3:Play record video prepared, video mediapath:" + mediaPath);
        // State 3 opens isInPlaybackState, which start() below relies on, so it must be set before
        // that call.
        mCurrentState = 3;
        changeSurfaceLayout();
        if (mInfoListener != null) {
            // 256 reaches the listener directly on the player's callback thread, before start()
            // queues its work.
            mInfoListener.onInfo(this, 256, 0);
        }
        // Playback begins on its own once prepared; callers need not call start.
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (DEBUG) {
            LogUtil.d(TAG, "onCompletion");
        }
        // State 6 still counts as playable, so start() can play again and seekTo still works.
        mCurrentState = 6;
        if (mInfoListener != null) {
            mInfoListener.onInfo(this, 263, 0);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LogUtil.d(TAG, "onVideoSizeChanged " + "width: " + width + " height: " + height);
        // A new video size re-runs the fixed 16:9 sizing; width and height are only logged.
        changeSurfaceLayout();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtil.d(TAG, "info : what = " + what, "extra = " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                String mediaPath = getDataSource();
                BoundMasterUtil.createAndPostBoundMessage("DEVICE",
                    "Play record video time", "INFO", "T4:Play record video started",
                    "video mediapath:" + mediaPath, "APP", "There is no more help info,"
                        + " if still have questions, please contact us, thank you!");
                LogUtil.d("Play record video time", "T4:Play record video started, video mediapath:"
                    + mediaPath);
                if (mInfoListener != null) {
                    mInfoListener.onInfo(this, 260, 0);
                }
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                // isSeekable reports this; it stays false for the rest of this object's life.
                mCanSeek = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.e(TAG,"onError: what: " + what + " extra: " + extra);
        String errorMessage = String.format(Locale.US, "error code = %1$s, extra code = %2$s", what, extra);
        String errorDescMessage = "Some error occurred during playing recorded video\n "
            + "Please contact the APP and gateway developer to check whether the recorded video is invalid";
        // The listener receives 255 with extra 0 whatever the platform codes were; the detailed
        // codes go only into the log and the posted message.
        if (null != mErrorListener) {
            mErrorListener.onError(this, 255, 0);
            errorMessage += "\n detail : unknown error occurred";
        }
        // what and extra are matched independently, so one error can get a detail line from each
        // switch, e.g. MEDIA_ERROR_UNKNOWN with extra -1004 adds both an unknown-error and an I/O
        // line.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                LogUtil.e(TAG,"onError: MEDIA_ERROR_SERVER_DIED: Media server died..");
                errorMessage += "\n detail : MEDIA_ERROR_SERVER_DIED: Media server died.";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                LogUtil.e(TAG,"onError: MEDIA_ERROR_UNKNOWN: Unspecified media player error..");
                errorMessage += "\n detail : MEDIA_ERROR_UNKNOWN: Unspecified media player error.";
                errorDescMessage = "Some error occurred during playing recorded video\n May be the recorded video format"
                    + " is invalid,Please contact the gateway developer to check whether the recorded video is invalid";
                break;
            default:
                break;
        }

        // The extra values are matched as literals; the log text beside each names the platform
        // constant.
        switch (extra) {
            case -1004:
                LogUtil.e(TAG,"onError: MEDIA_ERROR_IO: File or network related operation errors.");
                errorMessage += "\n detail : MEDIA_ERROR_IO: File or network related operation errors.";
                // 与文件或网络相关的操作错误。
                break;
            case -1007:
                LogUtil.e(TAG,"onError: MEDIA_ERROR_MALFORMED: Bitstream is not conforming to the related"
                    + " coding standard or file spec.");
                errorMessage += "\n detail : MEDIA_ERROR_MALFORMED: Bitstream is not conforming to the"
                    + " related coding standard or file spec.";
                // 比特流不符合相关编码标准或文件规范。
                break;
            case -1010:
                LogUtil.e(TAG,"onError: MEDIA_ERROR_UNSUPPORTED: Bitstream is conforming to the related"
                    + " coding standard or file spec, but the media framework does not support"
                    + " the feature..");
                errorMessage += "\n detail : MEDIA_ERROR_UNSUPPORTED: Bitstream is conforming to the"
                    + " related coding standard or file spec, but the media framework does not support"
                    + " the feature.";
                // 比特流符合相关编码标准或文件规范，但媒体框架不支持该功能。
                break;
            case -110:
                LogUtil.e(TAG,"onError: MEDIA_ERROR_TIMED_OUT: Some operation takes too long to complete,"
                    + " usually more than 3-5 seconds..");
                errorMessage += "\n detail : MEDIA_ERROR_TIMED_OUT: Some operation takes too long to"
                    + " complete, usually more than 3-5 seconds.";
                // 某些操作需要太长时间才能完成，通常需要超过3-5秒。
                break;
            case 200:
                LogUtil.e(TAG,"onError: MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: The video is"
                    + " streamed and its container is not valid for progressive playback i.e the"
                    + " video's index (e.g moov atom) is not at the start of the file.");
                errorMessage += "\n detail : MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: The video"
                    + " is streamed and its container is not valid for progressive playback i.e the"
                    + " video's index (e.g moov atom) is not at the start of the file.";
                // 视频是流式传输的，其容器对于渐进播放无效，即视频的索引（例如moov原子）不在文件的开头。
                break;
            default:
                break;
        }
        // Posted with the general description, which only MEDIA_ERROR_UNKNOWN swaps for the
        // format-related text.
        BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Play record video", "ERROR",
            "Play record video failed", errorMessage, "GATEWAY", errorDescMessage);
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which sets state 6 and sends 263 as well.
        return false;
    }
}
