package com.huawei.smarthome.driver.zigbee.serialization;

import com.huawei.smarthome.driver.zigbee.ZigBeeType;

/**
 * Interface defining methods to deserialize the ZigBee types from an array
 * of bytes.
 *
 */
public interface IDeserializer {

    /**
     * Whether the end of the stream has been reached.
     *
     * @return true if the end of stream has been reached, false otherwise.
     */
    public boolean endOfStream();

    /**
     * Reads a ZigBee type. May use other methods to do so.
     *
     * @param dataType The data type.
     * @return The Java object representing this 'dataType'. For example,
     *         for U16 data type, it returns an Integer.
     */
    public Object readZigBeeType(ZigBeeType dataType);

    /**
     * Reads a Boolean from the stream.
     *
     * @return The Boolean read.
     */
    public Boolean readBoolean();

    /**
     * Reads a Byte from the stream.
     *
     * @return The Byte read.
     */
    public Byte readByte();

    /**
     * Reads a Short from the stream.
     *
     * @return The Short read.
     */
    public Short readShort();

    /**
     * Reads a Integer from the stream.
     *
     * @return The Integer read.
     */
    public Integer readInteger();

    /**
     * Reads a Long from the stream.
     *
     * @return The Long read.
     */
    public Long readLong();

    /**
     * Reads a boolean from the stream.
     *
     * @return The boolean read.
     */
    public boolean read_boolean();

    /**
     * Read an byte from the stream.
     *
     * @return The byte value read.
     */
    public byte read_byte();

    /**
     * Read a fixed-size array of bytes from the stream.
     *
     * @param length The length of the array.
     * @return The array.
     */
    public byte[] readByteArray(int length);

    /**
     * Read a short from the stream.
     */
    public short read_short();

    /**
     * Read an int (32bit length) from the stream.
     */
    public int read_int();

    /**
     * Read an 8 bit int (uint8bit) from stream
     * @return The unsigned 8 bit value read.
     */
    public short read_uint8bit();

    /**
     * read an 24 bit (uint24bit) from stream
     * @return The 24 bit value read.
     */

    public int read_int24bit();

    /**
     * Read a long (64 bit length) from the stream.
     *
     * @return The long read.
     */
    public long read_long();

    /**
     * @return the current position in the buffer.
     */
    public int getPosition();

    /**
     * Skips 'n' bytes in the stream.
     *
     * @param n The number of bytes to skip.
     */
    public void skip(int n);

    /**
     * Read a 16 bit uint.
     * @return uint16bit from stream.
     */
    public int read_uint16bit();
}
