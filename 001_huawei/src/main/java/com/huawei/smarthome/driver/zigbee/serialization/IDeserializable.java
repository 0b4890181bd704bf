package com.huawei.smarthome.driver.zigbee.serialization;

/**
 * Interface defining methods to deserialize a ZigBee object.
 *
 */
public interface IDeserializable {
    /**
     * Deserializes a ZigBee object. The deserialization is done using a deserializer.
     * @param deserializer The deserializer.
     */
    public void deserialize(IDeserializer deserializer);
}
