package com.huawei.smarthome.driver.zigbee.serialization;

/**
 * Services allowing to get a serializer/deserializer.
 *
 */
public interface ISerializationService {
    /**
     * Provides a deserializer.
     *
     * @param data
     *            The byte array on which data extraction is done.
     * @param offset
     *            The offset
     * @return The deserializer.
     */
    public IDeserializer getZBDeserializer(byte[] data, int offset);

    /**
     * Provides a serializer.
     *
     * @return The serializer.
     */
    public ISerializer getZBSerializer();
}
