package com.huawei.smarthome.service.gateway.event;

/**
 * <p>
 * 描述: 网关信息发给SDK完成后触发的事件
 * </p>
 */
public class EventGatewayInfo2SdkDone {
}
