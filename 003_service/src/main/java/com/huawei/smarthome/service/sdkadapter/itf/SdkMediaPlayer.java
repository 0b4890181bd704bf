package com.huawei.smarthome.service.sdkadapter.itf;

import android.net.Uri;
import android.view.SurfaceView;
import android.widget.MediaController;

/**
 * 这里定义的接口功能比android自带的MediaPlayer要有所缩减<br>
 * <p/>
 * 这里定义三个回调接口OnErrorListener，OnInfoListener，OnAudioRecordVolume<br>
 * 和MediaPlayer一样有状态机<br>
 */
public interface SdkMediaPlayer
{
    /**
     * @function set media source to media player, note there may be have
     * implements no use directly
     * @param path data path
     */
    public void setDataSource(String path);

    /**
     * @function set media source to media player, note there may be have
     * implements no use directly
     * @param url data path
     * @param data related config data
     */
    public void setDataSource(String url, String data);

    /**
     * @function set media source to media player, note there may be have
     * implements no use directly
     * @param url data path
     */
    public void setDataSource(Uri url);

    /**
     * @function bind surface view
     * @param surface surface view
     */
    public void setSurface(SurfaceView surface);

    /**
     * @function prepare async
     */
    public void prepareAsync();

    /**
     * @function start media pplayer
     */
    public void start();

    /**
     * @function stop media player
     */
    public void stop();

    /**
     * @function pause  media player
     */
    public void pause();

    /**
     * @function resume media player
     */
    public void resume();

    /**
     * @function check is player now
     * @return true or false
     */
    public boolean isPlaying();

    /**
     * @function seek to
     * @param msec time
     */
    public void seekTo(int msec);

    /**
     * @function get current position
     * @return time
     */
    public int getCurrentPosition();

    /**
     * @function get duration
     * @return time
     */
    public int getDuration();

    /**
     * @function release media player
     */
    public void release();

    /**
     * @function reset media player
     */
    public void reset();

    /**
     * @function check player is support seek to
     * @return true or false
     */
    public boolean isSeekable();

    /**
     * @function set MediaConller to media player
     * @param controller controller
     */
    public void setMediaController(MediaController controller);

    /**
     * @function relayout
     */
    public void resetLayout();

    /**
     * @function set support max time
     * @param time time
     */
    public void setMaxSupportedTime(int time);

    /**
     * @function get support max time
     * @return time time
     */
    public int getMaxSupportedTime();

    /**
     * @function start audio record
     */
    public void startAudioRecord();

    /**
     * @function stp audio record
     */
    public void stopAudioRecord();

    /**
     * @function enable audio ,such as : mute or unmute
     * @param enable enable or not
     */
    public void setEnableAudio(boolean enable);

    /**
     * @function get config
     * @param cofig config type
     * @return config value
     */
    public String getConfig(int cofig);

    /**
     * @function set config
     * @param config config type
     * @param value config value
     */
    public void setConfigs(int config, String value);

    /**
     * @function set on error listener
     * @param listener on error listener
     */
    public void setOnErrorListener(OnErrorListener listener);

    /**
     * @function set on info listener
     * @param listener on info listener
     */
    public void setOnInfoListener(OnInfoListener listener);

    /**
     * @function set on audio record volume listener
     * @param listener audio record volume listener
     */
    public void setOnAudioRecordVolume(OnAudioRecordVolume listener);

    /**
     * @function get buffered
     * @return buffer percent
     */
    public int getBufferedPercentage();

    /**
     * @function PTZ operate, move
     * @param command operate command
     */
    public void sendMoveCmd(int command);

    /**
     * @function PTZ operate, zoom
     * @param command operate command
     */
    public void sendZoomCmd(int command);

    /**
     * @ClassName: OnErrorListener
     * @Description:  error listener
     */
    public interface OnErrorListener
    {
        /**
         * Extra is an untyped object whose meaning depends on what.
         */
        boolean onError(SdkMediaPlayer mp, int what, Object extra);
    }

    /**
     * @ClassName: OnInfoListener
     * @Description: notify PlayerPublic info
     */
    public interface OnInfoListener
    {
        /**
         * Extra is an untyped object whose meaning depends on what.
         */
        boolean onInfo(SdkMediaPlayer mp, int what, Object extra);
    }

    /**
     * @ClassName: OnAudioRecordVolume
     * @Description: audio record volume listener
     */
    public interface OnAudioRecordVolume
    {
        /**
         * @function audio volume
         * @param mp media player
         * @param time volume time
         */
        boolean onAudioVolume(SdkMediaPlayer mp, int time);
    }

    /**
     * Error state, media player will become not available anymore when error occured
     */
    // 错误状态
    public static final int STATE_ERROR = -1;

    /**
     * Initial state
     */
    // 起始状态
    public static final int STATE_IDLE = 0;

    /**
     * Preparing
     */
    // 准备中
    public static final int STATE_PREPARING = 1;

    /**
     * Trying
     */
    // 尝试状态
    public static final int STATE_TRING = 2;

    /**
     * Prepared state
     */
    // 准备就绪
    public static final int STATE_PREPARED = 3;

    /**
     * Playing state
     */
    // 播放中
    public static final int STATE_PLAYING = 4;

    /**
     * Paused state
     */
    // 暂停
    public static final int STATE_PAUSED = 5;

    /**
     * Playback completed
     */
    // 播放结束
    public static final int STATE_PLAYBACK_COMPLETED = 6;

    // VGA终端视频分辨率调整类型： 低清
    public static final int VGA_TYPE_LOW = 0;

    // VGA终端视频分辨率调整类型： 标清
    public static final int VGA_TYPE_NORMAL = 1;

    // VGA终端视频分辨率调整类型： 高清
    public static final int VGA_TYPE_HD = 2;

    /**
     * 是否启用SRTP功能
     */
    public static final int CFG_VIDEO_SRTP = 0;

    /**
     * 视频质量等级
     */
    public static final int CFG_VIDEO_LEVEL = 1;

    /**
     * 是否使能高级终端设备能力级模式
     */
    public static final int CFG_VIDEO_MME = 2;

    /**
     * WIFI 产品媒体安全参数
     */

    public static final int CFG_VIDEO_SECLEVEL = 3;

    /**
     * H.264 解码宽高比模式
     */
    public static final int JEN_UMME_CFG_DISPLAY_MODE = 4;

    /**
     * 直接显示
     */
    public static final int JEN_UVIDEO_DISPLAYMODE_NONE = 0;

    /**
     * 填充显示
     */
    public static final int JEN_UVIDEO_DISPLAYMODE_PAD = 1;

    /**
     * 裁剪显示
     */
    public static final int JEN_UVIDEO_DISPLAYMODE_CROP = 2;

    // 应用界面视频宽高比1280：720
    public static final double aspectRatio = 1280.0 / 720.0;
}
