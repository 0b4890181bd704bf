/*
 * Marker interface with no methods, shared by both messages and confirmations.
 */
package com.huawei.smarthome.driver.zigbee;

public interface IZigBeeCommand {
}
