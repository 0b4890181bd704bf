package com.huawei.smarthome.driver.zigbee.serialization;

/**
 * Interface defining methods to serialize any ZigBee object into a byte array.
 *
 */
public interface ISerializable {
    /**
     * Serialize the ZigBee object.
     * 
     * @param serializer
     *            The serializer.
     */
    public void serialize(ISerializer serializer);
}
