/*
 * Fixed explanation texts that describe how an operation ended, grouped by the same areas as the
 * operation labels. Not all are failures: several report progress or success, such as the
 * command-sent and success messages, and one is a format pattern rather than finished text. Like
 * every interface field they are implicit public static final compile-time constants inlined into
 * each reader, so changing a value needs the readers recompiled.
 */
package com.huawei.smarthome.service.boundmaster.constants;

/**
 * 异常原因
 * 规则为：再加上有可能的状态（比如超时了，或者已经存在/不存在了等）
 * */
public interface Reason {
    //空值
    String NULL = "Null";
    //APP闪退
    String CRASH = "APP Crash";
    //校验证书失败
    String UDS_CERTIFICATE_CHECK_FAILED="Check the UDS certificate failed.";

    //Mqtt相关
    String INVALID_MQTT_RESPONSE = "Invalid Mqtt Info";

    //发现设备相关
    String DEVICE_DISCOVERY_WRONG_DEVICE = "Discover wrong device";
    /**
     * Discovery texts cover each stage of one attempt: command sent or not sent, then success,
     * success with an empty add list, success where the sensor is already stored locally, or
     * timeout.
     */
    String DEVICE_DISCOVERY_CMD_SEND_SUCCESS = "Discover device command send success";
    String DEVICE_DISCOVERY_CMD_SEND_FAILED = "Discover device command send failed";
    String DEVICE_DISCOVERY_SUCCESS = "Discover device success";
    String DEVICE_DISCOVERY_SUCCESS_BUT_ADD_LIST_IS_EMPTY = "The list of new sensor to add is empty";
    /**
     * The text ends with a space, kept verbatim, so an exact comparison with a trimmed string will
     * not match.
     */
    String DEVICE_DISCOVERY_SUCCESS_BUT_DB_ALREADY_HAS = "The sensor new discovered has already stored in local database ";
    String DEVICE_DISCOVERY_TIMEOUT = "Discover device timeout";
    String DEVICE_DELETE_CMD_SEND_SUCCESS = "Delete device command send success";
    String DEVICE_DELETE_CMD_SEND_FAILED = "Delete device command send failed";
    String DEVICE_DELETE_SUCCESS = "Delete device success";
    String DEVICE_DELETE_FAILED = "Delete device failed";
    String DEVICE_DELETE_TIMEOUT = "Delete device timeout";
    String DEVICE_GATEWAY_OFFLINE = "Gateway offline";

    /**
     * Checking a device has texts only for sending and for timeout; unlike deletion, it has no
     * separate success or failure text.
     */
    String DEVICE_CHECK_CMD_SEND_SUCCESS = "Check device command send success";
    String DEVICE_CHECK_CMD_SEND_FAILED = "Check device command send failed";
    String DEVICE_CHECK_TIMEOUT = "Check device timeout";

    String DEVICE_RENAME_CMD_SEND_SUCCESS = "Rename device command send success";
    String DEVICE_RENAME_CMD_SEND_FAILED = "Rename device command send failed";
    String DEVICE_RENAME_RSP_IS_INVALID = "Rename device response is invalid";
    String DEVICE_RENAME_RSP_RETURNED = "Rename device response returned";
    String DEVICE_RENAME_TIMEOUT = "Rename device timeout";

    //Device解析
    String DEVICE_PARSER_FAILED = "Parse response to device failed";
    /**
     * Parsing that succeeds but yields no devices has its own text, apart from parsing that fails
     * outright.
     */
    String DEVICE_PARSER_IS_NULL = "Parse response to 0 device";

    String DEVICE_QUERY_IS_NULL = "Sensor query response is null";
    /**
     * A format pattern, not a finished message: String.format(Reason.DEVICE_QUERY_FAILED, "42")
     * gives "Query sensor by home id 42 failed". Used directly it shows a literal %s, and
     * formatting it with no argument throws MissingFormatArgumentException.
     */
    String DEVICE_QUERY_FAILED = "Query sensor by home id %s failed";
    String DEVICE_RETURN_BATTERY_IS_INVALID = "Sensor battery response is invalid";
    String DEVICE_RETURN_TEM_HUM_IS_INVALID = "Multi sensor temperature or humidity returned is invalid";

    String REGISTER_TIMEOUT = "Register timeout";
    String REGISTE_RETURN_MESSAGE_ERROR = "Register message the NA return is error";

    String LOGIN_TIMEOUT = "Login timeout";
    String LOGIN_REASON_VERIFY_CODE_ERROR = "Verification code error";
    String LOGING_ACCOUNT_LOCKED = "Account locked"; //账号已经被锁定
    /**
     * Many user texts end in "for no response", separating a request that got no reply from one
     * answered with an error such as a wrong or expired code.
     */
    String LOGIN_OUT = "log out failed for no response";
    String FORGET_PASSWORD_NETWORK_ERROR = "network unavailable error"; //网络连接异常
    String FORGET_PASSWORD_SENG_MES_FAIL = "Send SMS for no response";
    String FORGET_PASSWORD_VERIFY = "The verification code is expired";
    String FORGET_PASSWORD_VERIFY_IS_INCRRECT = "verification code no respose";
    String ME_EDIT_OCCUPIED = "Emial occupied";
    String ME_EDIT_ERROR_MESSAGE = "Me edit for no response ";
    String FORCE_LOG_OUT = "ForceLogout get JSONException";
    String CHANGE_PASSWORD_NO_RESPONSE = "Change password for no response";
    String USER_REQUEST_VERIFY_CODE = "Request verify code for no response";
    String USER_LOGIN_NO_RESPONSE = "User login no response";
    String USER_QUERY_INFO_FAILED = "Query user info from server failed";
    /**
     * Enabling push has both a success and a failure text, so the outcome is carried by which
     * constant is chosen, not by the operation label.
     */
    String USER_ENABLE_PUSH_SUCCESS = "Enable push success";
    String USER_ENABLE_PUSH_FAILED = "Enable push failed";
    String USER_ENDUSER = "EndUser get JSONException";

    //设备规则相关
    String RULE_CREATE_FAILED = "Create rule failed";
    /**
     * Each rule action has two texts: a general failure and a "for no response" variant that keeps
     * timeouts apart from other failures.
     */
    String RULE_CREATE_FAILED_FOR_TIMEOUT = "Create rule failed for no response";
    String RULE_DELETE_FAILED = "Delete rule failed";
    String RULE_DELETE_FAILED_FOR_TIMEOUT = "Delete rule failed for no response";
    String RULE_UPDATE_FAILED = "Update rule failed";
    String RULE_UPDATE_FAILED_FOR_TIMEOUT = "Update rule failed for no response";
    String RULE_ACTIVE_FAILED = "Active rule failed";
    String RULE_ACTIVE_FAILED_FOR_TIMEOUT = "Active rule failed for no response";
    String RULE_INACTIVE_FAILED = "Active rule failed";
    String RULE_INACTIVE_FAILED_FOR_TIMEOUT = "Active rule failed for no response";
    String RULE_ACTIVE_ALL_FAILED = "Active all rules failed";
    String RULE_ACTIVE_ALL_FAILED_FOR_TIMEOUT = "Active all rules failed for no response";
    String RULE_INACTIVE_ALL_FAILED = "Inactive all rules failed";
    String RULE_INACTIVE_ALL_FAILED_FOR_TIMEOUT = "Inactive all rules failed for no response";

    String IPC_LIVE_VIDEO_ERROR = "Sdk return error for live video";
    /**
     * Recording has a send-success text plus separate failure and timeout texts; stopping a
     * recording has only a send-success text.
     */
    String RECORD_VIDEO_CMD_SEND_SUCCESS = "Record video command send success";
    String RECORD_VIDEO_FAILED = "Record video failed";
    String RECORD_VIDEO_FAILED_FOR_TIMEOUT = "Record video failed for timeout";
    String RECORD_VIDEO_STOP_CMD_SEND_SUCCESS = "Stop record video command send success";
    String PLAY_RECORD_VIDEO_FAILED = "Play record video failed";

    //P2P录像回看时间
    //进入时间
    String PLAY_RECORD_VIDEO_ENTER_TIME = "T1:Play record video enter";
    //开始播放时间
    String PLAY_RECORD_VIDEO_PREPARE_START_TIME = "T2:Play record video prepare start";
    //准备完毕时间
    String PLAY_RECORD_VIDEO_PREPARED_TIME = "T3:Play record video prepared";
    //已经开始播放的时间
    String PLAY_RECORD_VIDEO_STARTED_TIME = "T4:Play record video started";
    //播放器崩溃
    String PLAY_RECORD_VIDEO_ERROR_PLAYER = "Error Player";
    //视频渲染器异常
    String PLAY_RECORD_VIDEO_ERROR_VIDEO_RENDERER_INIT = "Error Video Renderer Init";
    //视频渲染器异常
    String PLAY_RECORD_VIDEO_ERROR_VIDEO_RENDERER_CRYPTO = "Error Video Renderer Crypto";
    //检查视频文件不存在
    String CHECK_PLAY_RECORD_VIDEO_NOT_EXIST = "Record video is not exist";
    //检查视频文件的响应信息
    String CHECK_PLAY_RECORD_VIDEO_RESPONSE = "Check record video response information";
    //设置视频播放器画面缩放失败
    String CHECK_PLAY_RECORD_SET_VIDEO_SCALING_MODE_FAILED = "Set record video scaling failed";
    //检查录像的第一帧
    String GET_FIRST_FRAME_URL_OF_RECORD_VIDEO = "Check the first frame of recorded video";

    //检查图片地址
    String CHECK_IMAGE_URL = "Check the image url";
    //图片加载失败
    String IMAGE_LOAD_FAILED = "Camera image load failed";

    String EVENT_DELETE_EVENT = "Request of Delete event is failed";
    String EVENT_DELETE_SELECT_EVENT = "Request of Delete selected events if failed";

    //查询规则事件响应空
    String QUERY_RULE_EVENT_NULL = "The response of query rule event is null";
    //查询全部事件响应空
    String QUERY_EVERYTHING_EVENT_NULL = "The response of query everything event is null";
    //查询设备事件响应空
    String QUERY_DEVICE_EVENT_NULL = "The response of query device event is null";
    //查询视频事件响应空
    String QUERY_RECORD_EVENT_NULL = "The response of query record event is null";
    //查询推送设置响应空
    String QUERY_PUSH_SETTINGS_NULL = "The response of query push settings is null";

    //扫描hubQR码成功
    String SCAN_QR_CODE_SUCCESS = "Scan the hub QR code success";
    //注册UDS失败
    String REGISTER_UDS_FAILED = "Register uds failed";

    /**
     * GATEWAY_CREAT_CLOUD_ACCOUNT and GATEWAY_QUERY_GATEWAY share names with OperatorType
     * constants but hold different text, so code implementing both interfaces must qualify them,
     * for example Reason.GATEWAY_QUERY_GATEWAY.
     */
    String GATEWAY_CREAT_CLOUD_ACCOUNT = "register cloud account failed";
    String GATEWAY_BIND_FAILED = "Bind gateway for no response";
    String GATEWAY_QUERY_GATEWAY = "Query home info no response";
    String GATEWAY_GET_GATEWAY_INFO = "Get agteway info for no response";

    String GATEWAY_GET_GATEWAY_DM_CONFIG_INFO_FAILED = "Get gateway dm config info failed";

    /**
     * Upload texts cover the steps of one log upload: reaching the server, the URL check, adding
     * the certificate to the HTTP client, finding log files, and the server's reply or a network
     * failure.
     */
    String UPLOAD_LOG_FAILED_FOR_URL_INVALID = "Upload log failed for can not connect to server";
    String UPLOAD_LOG_URL_VALID = "Upload log url is valid";

    String UPLOAD_LOG_URL_VALID_CERTIFICATION_FAILED= "Failed to add a certificate to httpclient";

    /**
     * Missing log files have two different texts, this one and UPLOAD_LOG_FAILED_FOR_FILE_NO_EXIST
     * below, so matching only one of them misses the other.
     */
    String UPLOAD_LOG_NO_LOG_FILE ="No Log Files exist";

    /**
     * Ends with a trailing space and shares its name with OperatorType.UPLOAD_LOG_FAILED, whose
     * text differs.
     */
    String UPLOAD_LOG_FAILED = "Upload log failed ";

    String UPLOAD_LOG_FAILED_FOR_RETURN_ERROR ="Upload log failed for return error";

    String UPLOAD_LOG_FAILED_FOR_POOL_NETWORK ="Upload log failed for pool network";

    String UPLOAD_LOG_FAILED_FOR_FILE_NO_EXIST = "Upload log failed for there's no log files exist";

    String SETTING_AVAILABLE_SPACE = "Get available space error";

    String NOTIFICATION_SETTING_QUERY = "The response of query notifications is null";
    String NOTIFICATION_SETTING_MODIFY = "Modify notifications setting for no response";

    /**
     * The version texts cover a package that may no longer exist, a failed HTTPS download, an
     * empty check response and a check that got no reply.
     */
    String SETTING_UPLOAD_NEW_VERSION = "Maybe the package resource doesn't exist any more";
    String SETTING_HTTPS_DOWNLOAD_FAILED = "https download exception";
    String CHECK_NEW_VERSION = "The value of response is Null";
    String CHECK_NEW_VERSION_FAILED = "Check new version for no response";

}
