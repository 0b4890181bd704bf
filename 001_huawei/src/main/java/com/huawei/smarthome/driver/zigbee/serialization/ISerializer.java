package com.huawei.smarthome.driver.zigbee.serialization;

/**
 * Writes ZigBee types into bytes: the counterpart of IDeserializer.
 */
public interface ISerializer {
}
