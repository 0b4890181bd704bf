package com.huawei.smarthome.service.sdkadapter.constants;

/**
 * Media player defined type.
 */
public class SdkMediaDefinedType {
    /**
     * Error - ipc call failed.
     */
    public static final int ERROR_IPC_CALL_FAILED = 0;

    /**
     * Error - Video is busy.
     */
    public static final int ERROR_VIDEO_IS_BUSY = 1;

    /**
     * Error - No media.
     */
    public static final int ERROR_NO_MEDIA = 2;

    /**
     * Error - Device is offline.
     */
    public static final int ERROR_DEVICE_IS_OFFLINE = 3;

    /**
     * Error - Player
     */
    public static final int ERROR_PLAYER = 4;

    /**
     * Error - Video renderer init
     */
    public static final int ERROR_VIDEO_RENDERER_INIT = 5;

    /**
     * Error - Video renderer crypto
     */
    public static final int ERROR_VIDEO_RENDERER_CRYPTO = 6;

    /**
     * Unknown error.
     */
    public static final int ERROR_UNKNOWN = 0xff;

    /**
     * Info - Prepared.
     */
    public static final int INFO_PREPARED = 0x100;

    /**
     * Info - Buffering.
     */
    public static final int INFO_BUFFERING = 0x101;

    /**
     * Info - Opening.
     */
    public static final int INFO_OPENING = 0x102;

    /**
     * Info - Preparing.
     */
    public static final int INFO_PREPARING = 0x103;

    /**
     * Info - Playing.
     */
    public static final int INFO_PLAYING = 0x104;

    /**
     * Info - Paused.
     */
    public static final int INFO_PAUSED = 0x105;

    /**
     * Info - Stopped.
     */
    public static final int INFO_STOPPED = 0x106;

    /**
     * Info - Completed.
     */
    public static final int INFO_COMPLETED = 0x107;

    /**
     * Info - Idle.
     */
    public static final int INFO_IDLE = 0x108;

    /**
     * Info - Buffering state.
     *
     * INFO_BUFFERING_STATE extra data {@code int[2]}<br>
     * 0 - bufferedPosition<br>
     * 1 - bufferedPercentage<br>
     */
    public static final int INFO_BUFFERING_STATE = 0x10A;

    /**
     * Info - Time changed.
     */
    public static final int INFO_TIME_CHANGED = 0x10B;

    /**
     * Info - Position change.
     */
    public static final int INFO_POSITION_CHANGE = 0x10C;

    /**
     * Info - QoS data.
     */
    public static final int INFO_QOS_DATA = 0x10D;

    /**
     * Info - Video bad.
     */
    public static final int INFO_VIDEO_BAD = 0x10E;
}
