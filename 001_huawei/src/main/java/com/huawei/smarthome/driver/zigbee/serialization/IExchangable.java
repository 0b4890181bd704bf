package com.huawei.smarthome.driver.zigbee.serialization;

/**
 * Interface defining methods to serialize as well as deserialize a ZigBee
 * object.
 *
 */
public interface IExchangable extends IDeserializable, ISerializable {
}
