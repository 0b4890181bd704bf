package com.huawei.smarthome.service.gateway.bean;

/**
 * gateway config update event
 */
public class GatewayConfigUpdateEvent
{
}
