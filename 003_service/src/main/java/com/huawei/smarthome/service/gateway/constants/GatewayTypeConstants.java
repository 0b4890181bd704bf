/*
 * Holds the string codes that tag a gateway's type: unknown, ONVIF camera, and ONT.
 */
package com.huawei.smarthome.service.gateway.constants;

/**
 * 网关类型
 *
 */
public class GatewayTypeConstants {

    /** 未知类型 */
    public static final String TYPE_UNKNOWN = "UNKNOWN";

    /** IPC类型 */
    public static final String TYPE_ONVIF = "ONVIF";

    public static final String TYPE_ONT = "ONT";
}
