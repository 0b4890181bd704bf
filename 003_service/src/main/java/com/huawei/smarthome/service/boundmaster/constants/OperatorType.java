/*
 * Fixed text labels naming each operation the app can report on, one String constant per action,
 * grouped by area: MQTT, logs, certificates, devices, events, rules, video, user, gateway and
 * settings. Interface fields are implicitly public, static and final. Because these are set from
 * literals, they are compile-time constants that Java copies into each class that reads them, so
 * an edited value reaches a caller only once that caller is recompiled. There is no state and no
 * method, so no call order matters.
 */
package com.huawei.smarthome.service.boundmaster.constants;

/**
 * 进行的操作
 * 规则：CRUD+空格+操作的对象，例如：收集Mqtt相关信息
 */
public interface OperatorType {
    //Mqtt相关
    String MQTT_PARSE = "Parse MQTT";

    //log文件
    String LOG = "LOG";

    //UDS证书
    String UDS_CERTIFICATE = "UDS certificate";

    //设备相关
    String DEVICE_PARSER = "Device parser";
    String DEVICE_DISCOVERY = "Device discovery";
    String DEVICE_DELETE = "Device delete";
    String DEVICE_CHECK = "Device check";
    String DEVICE_NAME = "Name device";
    String DEVICE_QUERY = "Name query";
    String DEVICE_UPDATE = "Device update";

    //解析事件响应
    String EVENT_PARSE = "Parse event response";
    String EVENT_QUERY_EVERYTHING = "Query everything event";
    String EVENT_QUERY_RULE = "Query rule event";
    String EVENT_QUERY_RECORD = "Query record event";
    String EVENT_QUERY_DEVICE = "Query device event";
    String EVENT_QUERY_PUSH_SETTING = "Query push settings";
    /**
     * These three device-scoped query labels, like the delete labels below and EVENT_RECEIVE_MQTT,
     * are written in upper case, and the stored text keeps that casing, so a case-sensitive
     * comparison with "Query device everything event" would not match.
     */
    String EVENT_QUERY_DEVICE_EVERYTHING = "QUERY DEVICE EVERYTHING EVENT";
    String EVENT_QUERY_DEVICE_RULE = "QUERY DEVICE RULE EVENT";
    String EVENT_QUERY_DEVICE_RECORD = "QUERY DEVICE RECORD EVENT";

    //删除事件
    String EVENT_DELETE_EVERYTHING = "DELETE EVERYTHING EVENT";
    String EVENT_DELETE_RULE = "DELETE RULE EVENT";
    String EVENT_DELETE_RECORD = "DELETE RECORD EVENT";

    //接收MQTT
    String EVENT_RECEIVE_MQTT = "RECEIVE MQTT EVENT";
    String EVENT_GET_RECORD_DATA = "GET_RECORD_DATA";

    //规则相关
    String RULE_CREATE = "Create rule";
    String RULE_UPDATE = "Update rule";
    String RULE_SINGLE_ACTIVE = "Active rule";
    String RULE_SINGLE_INACTIVE = "Inactive rule";
    String RULE_ACTIVE_ALL = "Active all rules";
    String RULE_INACTIVE_ALL = "Inactive all rules";
    String RULE_DELETE = "Delete rule";

    //P2P视频，直播与存储
    String LIVE_VIDEO = "Live Video";
    String LIVE_VIDEO_RECORD = "Live Video record";
    String LIVE_VIDEO_RECORD_STOP = "Live Video stop record";
    String PLAY_RECORD_VIDEO = "Play record video";
    String PLAY_RECORD_VIDEO_TIME = "Play record video time";
    String DOWNLOAD_RECORD_VIDEO = "Download record video";
    String GET_FIRST_FRAME_URL = "Get first frame url of record video";
    String LOAD_IMAGE = "Load camera image";

    //用户相关
    String USER_LOGIN = "User login";
    String USER_LOGOUT = "User logout";
    String FORGET_PASSWORD = "Forget password";
    String ME_EDIT = "Me edit";
    String FORCE_LOGOUT = "Force logout";
    String USER_REGISTER = "Register";
    String CHANGE_PASSWORD = "change password";
    String USER_REQUEST_VERIFY_CODE_FAILED = "Request verify vode when logining";
    String USER_ENABLE_PUSH = "Enable push";

    //网关相关
    String GATEWAY_CREAT_CLOUD_ACCOUNT = "Register cloud account";
    String GATEWAY_QUERY_GATEWAY = "Query gateway";
    String GATEWAY_QUERY_GATEWAY_INFO = "Query home infomation";
    String GATEWAY_BIND_HUB = "Bind hub";
    String HUB_SCAN = "Scan hub QR Code";
    String REGISTER_UDS = "Register uds";

    //与网关相关的
    String GATEWAY_QUERY_GATEWAY_DM_CONFIG = "Query gateway DM config";

    //设置界面
    String CLOUDACCOUNT_SPACE = "Query cloud account available space";
    String NOTIFICATIONS_QUERY_SETTING = "Query notifications setting";
    String NOTIFICATIONS_MODIFY_SETTING = "Modify notification setting";
    String DOWNLOAD_NEW_VERSION = "Download new version";
    String UPLOAD_LOG_FAILED = "Upload log";
    /**
     * CHECK_NEW_VERSION, UPLOAD_LOG_FAILED and EVENT_DELETE_EVENT also share their names with
     * Reason constants, so the same qualification applies.
     */
    String CHECK_NEW_VERSION = "Check new version";

    //删除事件
    String EVENT_DELETE_EVENT = "Delete event";
    //删除部分事件
    String EVENT_DELETE_SELECTED_EVENT = "Delete selected events";
    /**
     * UPLOAD_LOG holds exactly the same text as UPLOAD_LOG_FAILED, so once either is written out
     * as a string the two cannot be told apart.
     */
    String UPLOAD_LOG = "Upload log";
}
