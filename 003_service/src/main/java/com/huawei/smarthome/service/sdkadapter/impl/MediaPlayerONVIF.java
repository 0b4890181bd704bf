/*
 * Streams live camera video through the Usp SDK behind the SdkMediaPlayer interface. A caller sets
 * the device and camera ids and the surface, calls prepareAsync to fill in any ids still missing,
 * then start, which allocates a camera call and sends one open message carrying the ids, the audio
 * flag, the VGA level and the surface handle. Replies arrive asynchronously at two SDK callbacks,
 * which store the media id, move mCurrentState and turn SDK messages into listener info or error
 * codes. Pause, resume and the microphone all act on the media id learned at connect, and stop
 * closes the call and removes the remote view.
 */
package com.huawei.smarthome.service.sdkadapter.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.MediaController;

import com.huawei.smarthome.service.base.ServiceManager;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.proxy.itf.DeviceServiceProxy;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.boundmaster.util.BoundMasterUtil;
import com.huawei.smarthome.service.device.itf.DeviceService;
import com.huawei.smarthome.service.sdkadapter.bean.QosData;
import com.huawei.smarthome.service.sdkadapter.itf.SdkMediaPlayer;
import com.huawei.usp.UspCamCall;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspMedia;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;
import com.huawei.uspos.android.UspHmeVideo;

import java.security.SecureRandom;
import java.util.List;

public class MediaPlayerONVIF implements SdkMediaPlayer {
    private static final int ON = 1;

    private static final int OFF = 0;

    private static final String TAG = "MediaPlayerONVIF";

    private static final String ONVIF_ERR_DESC_IPCBUSY = "IPC busy";

    /**
     * Only stored and returned through setMaxSupportedTime and getMaxSupportedTime; nothing else
     * here reads it.
     */
    private int mMaxSupportRecordingTimeLength = 120;

    private Context mContext;

    private SurfaceView mSurfaceView;

    private OnErrorListener mErrorListener;

    private OnInfoListener mInfoListener;

    private OnAudioRecordVolume mAudioRecordVolumeListener;

    /**
     * Set only when message 100 (connect) arrives; pause, resume and the microphone calls do
     * nothing useful before then.
     */
    private int mMediaId;

    /**
     * Zero or below means no call is open; start allocates one, stop resets it to 0, and the video
     * callback ignores messages from any other source id.
     */
    private int mCamCallId;

    private String mHomeId;

    private String mDeviceId;

    private String mCameraId;

    /**
     * Values used: 0 after stop or termination, 1 after prepareAsync, 2 on message 102, 4 on
     * connect (the only state where isPlaying is true) and -1 on error.
     */
    private int mCurrentState = 0; // begin IDEL

    /**
     * Set through setConfigs type 1 and sent as field 8 only by the next start, so a change has no
     * effect on a call already open.
     */
    private int mVGAType = ON;

    private boolean mIsAudioRecording = false;

    private boolean mEnableAudio = false;

    private Uri mUri;

    private AudioRecordThread mAudioRecordThread;

    private AudioManager mAudioManager;

    public MediaPlayerONVIF(Context context) {
        this.mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setDataSource(String filename) {
    }

    @Override
    public void setDataSource(Uri mediaPath) {
        LogUtil.d(TAG, "setDataSource file mediapath:" + mediaPath);
        mUri = mediaPath;
    }

    @Override
    public void setDataSource(String devId, String cameraId) {
        LogUtil.d(TAG, "setDataSource \"cameraId\":" + cameraId);
        this.mDeviceId = devId;
        this.mCameraId = cameraId;

    }

    @Override
    public void setSurface(SurfaceView surface) {
        LogUtil.d(TAG, "setSurface surface");
        this.mSurfaceView = surface;

    }

    @Override
    public void prepareAsync() {
        LogUtil.d(TAG, "begin prepareAsync");
        // When mUri is set, only the state changes; no ids are looked up on that path.
        mCurrentState = 1;

        if (mUri != null) {
            LogUtil.d(TAG, "prepareAsync mUri != null");
        }
        else
        {
            LogUtil.d(TAG, "prepareAsync mUri == null");
            setupONVIF();
        }

    }

    @Override
    public void start() {
        LogUtil.d(TAG, "begin start");

        // A call is opened only when none is held, so a second start before stop sends nothing.
        if (mCamCallId <= 0) {
            LogUtil.d(TAG, "start mCamCallId <= 0");
            // Both callbacks are registered and mCamCallId is assigned before the message is sent,
            // so the video callback can match replies against the new id.
            UspCamCall.setCallback(uspVideoSysCb);
            UspMedia.setCallback(uspMediaSysCb);
            this.mCamCallId = UspCamCall.objAlloc(UspSys.getInitialInstanceId(), 0);

            // open request for the camera call
            UspMessage uspMessage = new UspMessage(UspSys.getInitialInstanceId(),
                    85, 0, mCamCallId, 0);

            uspMessage.addString(3, mDeviceId);
            uspMessage.addString(2, mHomeId);
            uspMessage.addString(4, mCameraId);

            LogUtil.d(TAG, "start : enable audio record !");

            // Field 7 is always ON here; mEnableAudio is not read.
            uspMessage.addUint(7, ON);
            uspMessage.addUint(8, mVGAType);
            LogUtil.d(TAG, "start Set VGA Value To " + mVGAType);
            // mSurfaceView must already be set through setSurface, because the handle passed to
            // the SDK comes from it.
            long hWnd = UspHmeVideo.getHandle(mSurfaceView);
            uspMessage.addHandle(5, hWnd);

            uspMessage.send();
            LogUtil.d(TAG, "start uspMessage.send()");

        }
    }

    @Override
    public void stop() {
        LogUtil.d(TAG, "begin stop");
        // The speaker is turned off even when no call is open.
        mAudioManager.setSpeakerphoneOn(false);
        LogUtil.d(TAG, "stop mAudioManager.setSpeakerphoneOn(false)");
        if (mCamCallId > 0) {
            LogUtil.d(TAG, "stop CamCallId > 0");
            // close request for the camera call
            UspMessage uspMessage = new UspMessage(UspSys.getInitialInstanceId(),
                    85, 0, mCamCallId, 1);

            uspMessage.addUint(254, 1);
            uspMessage.send();
            LogUtil.d(TAG, "stop uspMessage.send()");
        }

        // Reset on every path, so any later video callback message from the closed call fails the
        // source id check.
        mCamCallId = 0;
        mCurrentState = 0;

        // Only the media callback is cleared; QoS reports stop reaching the info listener.
        UspMedia.setCallback(null);
        destroyVideoView();

    }

    @Override
    public void pause() {
        LogUtil.d(TAG, "begin pause");
        // Guarded on mMediaId, so a pause before the connect message does nothing.
        if (mMediaId > 0) {
            UspMedia.videoPause(mMediaId);
            LogUtil.d(TAG,"Pause live video");
            UspMedia.audioSetPlay(mMediaId, 0);
            LogUtil.d(TAG, "pause UspMedia.audioSetPlay(mMediaId, 0)");
            mAudioManager.setSpeakerphoneOn(false);
            LogUtil.d(TAG, "pause mAudioManager.setSpeakerphoneOn(false)");
        }

    }

    @Override
    public void resume() {
        LogUtil.d(TAG, "begin resume");
        // Mirrors pause: video resumes, audio playback is switched on and the speaker is routed
        // back on.
        if (mMediaId > 0) {
            UspMedia.videoResume(mMediaId);
            LogUtil.d(TAG,"Resume live video");
            UspMedia.audioSetPlay(mMediaId, 1);
            LogUtil.d(TAG, "resume UspMedia.audioSetPlay(mMediaId, 1)");
            mAudioManager.setSpeakerphoneOn(true);
            LogUtil.d(TAG, "resume mAudioManager.setSpeakerphoneOn(true)");
        }

    }

    @Override
    public boolean isPlaying() {
        LogUtil.d(TAG, "pause isPlaying : " + (mCurrentState == 4));
        return (mCurrentState == 4);
    }

    @Override
    public void seekTo(int msec) {

    }

    @Override
    public int getCurrentPosition() {

        return 0;
    }

    @Override
    public int getDuration() {

        return 0;
    }

    @Override
    public void release() {

        LogUtil.d(TAG, "begin release");
        // Release and reset both do no more than stop, so the player can be started again
        // afterwards.
        stop();
    }

    @Override
    public void reset() {
        LogUtil.d(TAG, "begin reset");
        stop();
    }

    @Override
    public void resetLayout() {
        LogUtil.d(TAG, "begin resetLayout");
        changeSurfaceLayout();
    }

    @Override
    public void startAudioRecord() {
        LogUtil.d(TAG, "begin startAudioRecord");
        // Uses mMediaId as it stands; before connect it is still 0.
        UspMedia.audioSetMic(mMediaId, 1);
        LogUtil.d(TAG, "startAudioRecord  UspMedia.audioSetMic(mMediaId, 1)");
        mIsAudioRecording = true;

        // Each call starts a new thread; the loop runs as long as mIsAudioRecording stays true.
        mAudioRecordThread = new AudioRecordThread();
        mAudioRecordThread.start();

    }

    @Override
    public void stopAudioRecord() {
        LogUtil.d(TAG, "begin stopAudioRecord");
        UspMedia.audioSetMic(mMediaId, 0);
        LogUtil.d(TAG, "stopAudioRecord UspMedia.audioSetMic(mMediaId, 0)");
        // Clearing the flag ends the thread's loop after its current wait, at most about 100 ms
        // later; the thread is not interrupted.
        mIsAudioRecording = false;

        mAudioRecordThread = null;
    }

    @Override
    public void setEnableAudio(boolean enable) {
        LogUtil.d(TAG, "setEnableAudio : mEnableAudio = " + enable);
        mEnableAudio = enable;

    }

    @Override
    public String getConfig(int type) {
        // Types 0, 2 and 3 read SDK configuration items; type 1 returns the locally held VGA
        // level. Any other type gives null.
        switch (type) {

            case 0:
                // Each type reads the same configuration item that setConfigs writes for that type.
                String srtpValue = UspCfg.getUint(UspSys.getInitialInstanceId(),
                        4, 0) + "";
                return srtpValue;

            case 1:
                // Returns the value last stored by setConfigs, not what the open call uses, which
                // was fixed at start.
                int vgaValue = mVGAType;
                return vgaValue + "";

            case 2:
                String streneryValue = UspCfg.getUint(UspSys.getInitialInstanceId(),
                        40, 4) + "";
                return streneryValue;

            case 3:
                String stronesecretValue = UspCfg.getUint(UspSys.getInitialInstanceId(),
                        43,
                        1) + "";
                return stronesecretValue;

            default:
                break;
        }
        return null;
    }

    @Override
    public void setConfigs(int type, String value) {
        // A value that fails Integer.parseInt is logged by the catch and nothing is changed; for
        // example type 2 with value "abc" leaves the stored item as it was.
        try {
            LogUtil.d(TAG, "setConfigs : type = " + type + ", value = " + value);
            switch (type) {
                case 0:
                    int iremote = Integer.parseInt(value);
                    UspCfg.setUint(UspSys.getInitialInstanceId(), 4,
                            0, iremote);
                    LogUtil.d(TAG, "setConfigs : Set CFG_VIDEO_SRTP To " + value);

                    break;
                case 1:

                    // Held locally and sent as field 8 by the next start.
                    mVGAType = Integer.parseInt(value);

                    LogUtil.d(TAG, "setConfigs : Set CFG_VIDEO_LEVEL To " + value);

                    break;

                case 2:
                    int streneryInt = Integer.parseInt(value);
                    UspCfg.setUint(UspSys.getInitialInstanceId(), 40,
                            4, streneryInt);
                    LogUtil.d(TAG, "setConfigs : Set CFG_VIDEO_MME To " + value);

                    break;

                case 3:
                    int stronesecretInt = Integer.parseInt(value);
                    UspCfg.setUint(UspSys.getInitialInstanceId(), 43,
                            1, stronesecretInt);
                    LogUtil.d(TAG, "setConfigs : Set CFG_VIDEO_SECLEVEL To " + value);

                    break;

                default:
                    LogUtil.e(TAG, "setConfigs : unknown type = " + type + ", value = " + value);
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "setConfigs : setConfigs Occur Exception, type = " + type
                    + ", value" + value + ", Message = " + e.getMessage());
        }
    }



    @Override
    public boolean isSeekable() {

        return false;
    }

    @Override
    public void setMaxSupportedTime(int timeLength) {
        LogUtil.d(TAG, "ONVIF video set mMaxSupportRecordingTimeLength " + timeLength);
        mMaxSupportRecordingTimeLength = timeLength;
    }

    @Override
    public int getMaxSupportedTime() {
        LogUtil.d(TAG, "ONVIF video get mMaxSupportRecordingTimeLength "
                + mMaxSupportRecordingTimeLength);

        return mMaxSupportRecordingTimeLength;
    }

    @Override
    public void setMediaController(MediaController mediaController) {

    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.mErrorListener = listener;

    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.mInfoListener = listener;
    }

    @Override
    public void setOnAudioRecordVolume(OnAudioRecordVolume audioVolumeListener) {
        this.mAudioRecordVolumeListener = audioVolumeListener;

    }

    @Override
    public int getBufferedPercentage() {
        return -1;
    }

    /**
     * Receives camera call messages from UspCamCall and sends each known message number (100 to
     * 105) to its handler; anything else is logged with its error code and description. It always
     * returns 0.
     */
    private UspSysCb uspVideoSysCb = new UspSysCb() {

        String TagSysCB = "uspVideoSysCb";

        @Override
        public int onRecvMsg(UspMessage uspMsg) {
            // After stop sets mCamCallId to 0, messages from the old call are dropped here.
            if (mCamCallId != uspMsg.getSrcResId()) {
                LogUtil.d(TagSysCB, "recv unknown, id = " + uspMsg.getSrcResId());
                return 0;
            }

            switch (uspMsg.getMsg()) {
                case 100:
                    onUcamcallConnect(uspMsg);
                    break;
                case 101:
                    onUcamcallError(uspMsg);
                    break;
                case 102:
                    onUcamcallTring(uspMsg);
                    break;
                case 103:
                    onUcamcallTermed(uspMsg);
                    break;
                case 104:
                    onUcamcallVideoBad(uspMsg);
                    break;
                case 105:
                    onUcamcallNoMedia(uspMsg);
                    break;
                default:
                    LogUtil.d(TagSysCB, "recv default: media msg" + uspMsg.getMsg());
                    // Fields 20 and 21 are read here the same way as in onUcamcallError, but only
                    // for logging.
                    int errorCode = uspMsg.getUint(20, 0);
                    String errorDesc = uspMsg.getString(21, 0);
                    LogUtil.d(TagSysCB, "recv default: err : errorCode = " + errorCode
                            + ", errorDesc = " + errorDesc);

                    break;
            }
            return 0;
        }

        // Reports info 256 + 2 (258) and moves to state 2; nothing else changes.
        private void onUcamcallTring(UspMessage uspMsg) {
            LogUtil.d(TagSysCB, "recv tring");
            // info
            mCurrentState = 2;
            if (null != mInfoListener) {
                mInfoListener.onInfo(MediaPlayerONVIF.this, 258, uspMsg);
            }
        }

        // Stores the media id, then looks for a running process whose name equals this package. If
        // it is in the foreground, audio playback is enabled and routed to a wired headset if one
        // is on, else to the speaker. State 4 and info 256 follow for each matching process,
        // foreground or not.
        private void onUcamcallConnect(UspMessage uspMsg) {
            ActivityManager activityManager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

            LogUtil.d(TagSysCB, "recv connect");

            // The media id is stored before the process check, so pause, resume and the microphone
            // can use it even when the process list is null.
            mMediaId = uspMsg.getUint(11, 0);
            LogUtil.d(TagSysCB, "mMediaId = " + mMediaId);
            // With a null process list the method returns before state 4 is set, so isPlaying
            // stays false.
            if (appProcesses == null) {
                LogUtil.d(TagSysCB, "isOnForeground appProcesses == null");
                return;
            }

            final String packageName = mContext.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only this app's own process counts; the foreground check decides whether sound
                // is switched on.
                if (!appProcess.processName.equals(packageName)) {
                    continue;
                }
                // Foreground Activity
                if (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcess.importance) {
                    LogUtil.d(TagSysCB, "app on forground ");
                    UspMedia.audioSetPlay(mMediaId, 1);
                    LogUtil.d(TagSysCB, "onUcamcallConnect UspMedia.audioSetPlay(mMediaId, 1)");

                    if (mAudioManager.isWiredHeadsetOn()) {
                        LogUtil.d(TagSysCB, "onUcamcallConnect mAudioManager.setWiredHeadsetOn(true)");
                        mAudioManager.setWiredHeadsetOn(true);
                    } else {
                        mAudioManager.setSpeakerphoneOn(true);
                        LogUtil.d(TagSysCB, "onUcamcallConnect mAudioManager.setSpeakerphoneOn(true)");
                    }
                } else {
                    LogUtil.d(TagSysCB, "app on background ");
                }
                mCurrentState = 4;
                if (null != mInfoListener) {
                    mInfoListener.onInfo(MediaPlayerONVIF.this, 256, uspMsg);
                }

            }
        }

        // Reports info 262 and moves to state 0; unlike stop, mCamCallId and the view are left as
        // they are.
        private void onUcamcallTermed(UspMessage uspMsg) {
            LogUtil.d(TagSysCB, "recv termed");
            // info
            mCurrentState = 0;
            if (null != mInfoListener) {
                mInfoListener.onInfo(MediaPlayerONVIF.this, 262, uspMsg);
            }
        }

        // Sets state -1 and maps the SDK error to a listener code. 480 with description "IPC busy"
        // (case ignored) gives 1, other 480 errors give 0, 505 gives 3, and every other code gives
        // 0. For example code 480 with "ipc BUSY" reports 1.
        private void onUcamcallError(UspMessage uspMsg) {
            LogUtil.d(TagSysCB, "recv err");
            // error
            mCurrentState = -1;
            int errorCode = uspMsg.getUint(20, 0);
            String errorDesc = uspMsg.getString(21, 0);
            LogUtil.d(TagSysCB, "recv err : errorCode = " + errorCode + ", errorDesc = "
                    + errorDesc);
            if (null != mErrorListener) {
                switch (errorCode) {
                    case 480:
                        if (ONVIF_ERR_DESC_IPCBUSY.equalsIgnoreCase(errorDesc)) {
                            LogUtil.d(TagSysCB, "recv IPC BUSY");
                            mErrorListener.onError(MediaPlayerONVIF.this,
                                    1, uspMsg);
                        } else {
                            mErrorListener.onError(MediaPlayerONVIF.this,
                                    0, uspMsg);
                        }
                        break;
                    case 505:
                        LogUtil.d(TagSysCB, "recv GW Offline");
                        mErrorListener.onError(MediaPlayerONVIF.this,
                                3, uspMsg);
                        break;
                    default:
                        mErrorListener.onError(MediaPlayerONVIF.this,
                                0, uspMsg);
                        break;
                }
            }
            // The bound message is posted whether or not an error listener is set.
            String content = "error code = " + errorCode + " detail : " + errorDesc;
            BoundMasterUtil.createAndPostBoundMessage("DEVICE", "Live Video", "ERROR",
                    "Sdk return error for live video", content, "AGENT",
                    "Sdk return error during calling live video\n"
                    + "First. Check the network, may be the network is invalid \n"
                    + "Second. If network is valid, Please upload the log and "
                    + "contact the Agent(SDK) developer to check whether command is success to send out");
        }

        // Only informs the listener with 270; state and the call are unchanged.
        private void onUcamcallVideoBad(UspMessage uspMsg) {
            LogUtil.d(TagSysCB, "recv video bad");
            if (null != mInfoListener) {
                mInfoListener.onInfo(MediaPlayerONVIF.this, 270, uspMsg);
            }
        }

        // Reported as error code 2 to the listener, but mCurrentState is not changed.
        private void onUcamcallNoMedia(UspMessage uspMsg) {
            LogUtil.d(TagSysCB, "recv no media");
            if (null != mErrorListener) {
                mErrorListener.onError(MediaPlayerONVIF.this, 2, uspMsg);
            }
        }
    };

    /**
     * Receives messages from UspMedia; only message 6 is used, parsed into QosData and passed to
     * the info listener as 269. It is not filtered by call id.
     */
    private UspSysCb uspMediaSysCb = new UspSysCb() {

        @Override
        public int onRecvMsg(UspMessage uspMsg) {
            String TagSysCB = "uspMediaSysCb";
            switch (uspMsg.getMsg()) {
                case 6:
                    LogUtil.d(TagSysCB, "recv report qos");
                    QosData qosData = new QosData();
                    qosData.initFromUspmessage(uspMsg);
                    if (null != mInfoListener) {
                        mInfoListener.onInfo(MediaPlayerONVIF.this, 269, qosData);
                    }
                    break;
                default:
                    LogUtil.d(TagSysCB, "recv media msg");
                    break;
            }
            return 0;
        }
    };

    private void setupONVIF() {
        LogUtil.d(TAG, "setupONVIF initVideoParam");
        initVideoParam();
    }

    /**
     * Fills in only ids that are still null, so ids from setDataSource win. The home id is
     * concatenated with "", so it is never null afterwards. The Device service must be a
     * DeviceServiceProxy for the gateway id lookup.
     */
    private void initVideoParam() {

        DeviceService deviceService = (DeviceService) ServiceManager
                .getInstance().getService("Device");
        if (null == this.mHomeId) {
            mHomeId = deviceService.getHomeId()+"";
            LogUtil.d(TAG, "initVideoParam null == mHomeId");
        }
        if (null == mDeviceId) {
            mDeviceId = ((DeviceServiceProxy) deviceService).getGatewayId();
            LogUtil.d(TAG, "initVideoParam null == mDeviceId");
        }
        if (mCameraId == null) {
            // The first camera in the list is used. With no cameras, mCameraId stays null and
            // start sends a null camera id.
            List<Device> sensors = deviceService.getDeviceListByType("Camera");
            if (sensors == null || sensors.isEmpty()) {
                LogUtil.d(TAG, "initVideoParam sensors == null || sensors.isEmpty()");
                return;
            }
            mCameraId = sensors.get(0).getDeviceId();
            LogUtil.d(TAG, "initVideoParam null == mCameraId");
        }
    }

    /**
     * Sizes the surface to 16:9 from the screen. In portrait the width is the screen width: 1080
     * wide gives height 1080 / (16/9) = 607.5, cast to 607. In landscape the height is the screen
     * height: 1080 high gives width 1920.
     */
    private void changeSurfaceLayout() {
        if (null == mSurfaceView) {
            LogUtil.d(TAG, "changeSurfaceLayout mSurfaceView == null");
            return;
        }
        double tarWidth = 0;
        double tarHeight = 0;
        boolean isPortrait = false;
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        LogUtil.d(TAG, "changeSurfaceLayout the screen size screenWidth=" + screenWidth
                + " screenHeight=" + screenHeight);
        isPortrait = (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (isPortrait) {
            LogUtil.d(TAG, "changeSurfaceLayout isPortrait = true");
            // get the best fit size under the protrait mode
            tarWidth = screenWidth;
            tarHeight = screenWidth / (16.0 / 9);

        } else {
            LogUtil.d(TAG, "changeSurfaceLayout isPortrait = false");
            // get the best fit size under the landscape mode
            tarHeight = screenHeight;
            tarWidth = screenHeight * (16.0 / 9);

        }
        LogUtil.d(TAG, "changeSurfaceLayout best fit size tarWidth=" + tarWidth + " tarHeight="
                + tarHeight);
        // The layout params are changed in place; nothing here calls requestLayout, so the new
        // size shows only at the view's next layout pass.
        mSurfaceView.getLayoutParams().width = (int) tarWidth;
        mSurfaceView.getLayoutParams().height = (int) tarHeight;
    }

    private void destroyVideoView() {
        if (null != mSurfaceView) {
            // Removes the SDK's view from the surface; the surface field itself is kept, so a
            // later start can reuse it.
            UspHmeVideo.deleteRemoteView(mSurfaceView);
            LogUtil.d(TAG, "destroyVideoView deleteRemoteView(mSurfaceView)");
        }
    }

    /**
     * Feeds the volume listener while recording. Each pass reports a value from
     * SecureRandom.nextInt(150), 0 to 149, then waits 100 ms on its own monitor. The earlier steps
     * on volume are overwritten by the random value.
     */
    private class AudioRecordThread extends Thread {

        private int volume = 10;

        private static final int SAMPLE_RATE = 100;

        private SecureRandom secRnd = new SecureRandom();

        @Override
        public void run() {
            while (mIsAudioRecording) {
                volume += 10;
                volume %= 160;

                volume = secRnd.nextInt(150);

                if (null != mAudioRecordVolumeListener) {
                    mAudioRecordVolumeListener.onAudioVolume(MediaPlayerONVIF.this, volume);
                }
                synchronized (this) {
                    try {
                        // Nothing calls notify on this thread, so each wait lasts the full
                        // SAMPLE_RATE of 100 ms.
                        wait(SAMPLE_RATE);
                    }
                    catch (InterruptedException e) {
                        LogUtil.e(TAG,"exception =" +e);
                    }
                }
            }
        };
    };

    @Override
    public void sendMoveCmd(int action) {
        // gimbal control request on the current camera call
        UspMessage uspMessage = new UspMessage(UspSys.getInitialInstanceId(), 85, 0, mCamCallId, 6);
        uspMessage.addUint(9, action);
        uspMessage.send();
    }

    @Override
    public void sendZoomCmd(int action) {
        // gimbal control request on the current camera call
        UspMessage uspMessage = new UspMessage(UspSys.getInitialInstanceId(), 85, 0, mCamCallId, 6);
        uspMessage.addUint(9, action);
        uspMessage.send();
    }

}
