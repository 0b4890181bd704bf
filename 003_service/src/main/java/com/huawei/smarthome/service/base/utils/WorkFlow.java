/*
 * String keys for workflows and events, grouped by feature area: base services, user accounts,
 * sensors, gateway, rules, events, camera, settings, sharing and home. Many values differ from the
 * constant names; for example, USER_INVITE_USER is "INVITE" and DEVICE_DISCOVERY_SENSOR is
 * "DISCOVERY". Every value in the interface is distinct, so each string maps back to a single
 * constant.
 */
package com.huawei.smarthome.service.base.utils;

/** 
 * 定义 workflow 参数
 */
public interface WorkFlow {
    /**
     * 公有类： BASE
     */
    public static final String NETWORK_RECONNECT = "NETWORK_RECONNECT";
    /**
     * Interface fields are implicitly public static final compile-time constants, so their values
     * are copied into the code that uses them, and changing one requires that code to be
     * recompiled.
     */
    public static final String UDS_CERTIFICATE_CHECK = "UDS_CERTIFICATE_CHECK";
    public static final String GCM_PUSH = "GCM_PUSH";
    public static final String BASE = "BASE";

    /**
     * 用户多帐号接口支持 USER
     */
    public static final String USER_REGISTER = "REGISTER";
    /**
     * Values in this group drop the USER_ prefix. USER_CLOUD_STORAGE_CHANGED is the exception and
     * keeps its full name.
     */
    public static final String USER_LOGIN = "LOGIN";
    public static final String USER_LOGOUT = "LOGOUT";
    public static final String USER_QUERY_USER_INFO = "QUERY_USER";
    public static final String USER_MODIFY_USER_INFO = "MODIFY_USER";
    public static final String USER_MODIFY_PASSWORD = "MODIFY_PASSWORD";
    public static final String USER_RESET_PASSWORD = "RESET_PASSWORD";
    public static final String USER_INVITE_USER = "INVITE";
    public static final String USER_INVITE_USER_CONFIRM = "INVITE_CONFIRM";
    public static final String USER_QUERY_INVITE_USER_INFO = "QUERY_INVITE";
    public static final String USER_CLOUD_STORAGE_CHANGED = "USER_CLOUD_STORAGE_CHANGED";

    /**
     * 单化-网关桥接 DEVICE
     */
    public static final String DEVICE_DISCOVERY_SENSOR = "DISCOVERY";
    public static final String DEVICE_NAME_SENSOR = "NAME_SENSOR";
    public static final String DEVICE_DELETE_SENSOR = "DELETE_SENSOR";
    /**
     * QUERY_STATUS and QUERY_SENSOR are separate keys. DEVICE_BIND_CAR_SENSOR keeps its whole
     * constant name as its value.
     */
    public static final String DEVICE_QUERY_SENSOR_STATUS = "QUERY_STATUS";
    public static final String DEVICE_GET_SENSOR_BATTERY = "GET_BATTERY";
    public static final String DEVICE_QUERY_SENSOR = "QUERY_SENSOR";
    public static final String DEVICE_BIND_CAR_SENSOR = "DEVICE_BIND_CAR_SENSOR";
    /**
     * 单化-网关桥接 Gateway
     */
    public static final String GATEWAY_GET_GATEWAY_INFO = "GET_GATEWAY";
    public static final String GATEWAY_BIND_HUB = "BIND_GATEWAY";

    /**
     * 单化-RULE
     */
    public static final String RULE_CREATE_RULE = "CREATE_RULE";
    public static final String RULE_UPDATE_RULE = "UPDATE_RULE";
    public static final String RULE_QUERY_RULE = "QUERY_RULE";
    public static final String RULE_DELETE_RULE = "DELETE_RULE";
    public static final String RULE_ACTIVE_RULE = "ACTIVE_RULE";
    public static final String RULE_INACTIVE_RULE = "INACTIVE_RULE";
    /**
     * The batch rule keys map to "ACTIVE_ALL" and "INACTIVE_ALL", not to strings built from the
     * constant names.
     */
    public static final String RULE_BATCH_ACTIVE_RULE = "ACTIVE_ALL";
    public static final String RULE_BATCH_INACTIVE_RULE = "INACTIVE_ALL";
   /**
     * 单化-EVENT
     */
    public static final String EVENT_CONFIG_NOTIFY_SETTING = "CONFIG_NOTIFY";
    public static final String EVENT_QUERY_EVENT = "QUERY_EVENT";
    public static final String EVENT_DELETE_EVENT = "DELETE_EVENT";
    /**
     * From this key on, the event constants use their own names as values, unlike the first three
     * event keys.
     */
    public static final String EVENT_SORT_EVENT = "EVENT_SORT_EVENT";
    public static final String EVENT_CAMERA_RECORD_STATUS = "EVENT_CAMERA_RECORD_STATUS";
	public static final String EVENT_REFRESH_AFTER_LOGIN = "EVENT_REFRESH_AFTER_LOGIN";

    /**
     * IPC-摄像机
     */
    public static final String IPC_RECORD_VIDEO = "RECORD";
    public static final String IPC_CAPTURE_CAMERA_IMAGE = "CAPTURE_IMAGE";
    public static final String IPC_LIVE_VIDEO = "LIVE_VIDEO";
    /**
     * IPC_STOP_VIDEO has the value "STOP_LIVE", not "STOP_VIDEO".
     */
    public static final String IPC_STOP_VIDEO = "STOP_LIVE";

    /**
     * 单化-设置
     */
    public static final String SETTING_APP_CHECK_VERSION = "CHECK_VERSION";
    public static final String SETTING_QUERY_UDS_STORAGE = "QUERY_UDS";
    public static final String SETTING_UPLOAD_LOG = "UPLOAD_LOG";

    /**
     * 猫眼分享,绑定
     */
    public static final String BOUND_MASTER = "BOUND_MASTER";
	/**
	 * PROVISIONING sits in the same group as BOUND_MASTER, and both use their own names as values.
	 */
	public static final String  PROVISIONING= "PROVISIONING";

    /**
     * Home Activity
     */
    public static final String HOME = "Home";
}
