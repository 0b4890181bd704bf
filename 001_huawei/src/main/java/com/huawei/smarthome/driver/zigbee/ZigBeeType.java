/*
 * Table of ZigBee attribute data types, each with a type ID, a byte length, a flag and the Java
 * class used to hold its values. Each constant registers itself in a byte-keyed map while it is
 * being constructed. That lets getType turn a type ID read as a byte back into its constant.
 */
package com.huawei.smarthome.driver.zigbee;

import java.util.HashMap;
import java.util.Map;

public enum ZigBeeType {
    Data8bit(8, 1,false,Integer.class),
    Data16bit(9, 2,false,Integer.class),
    Data24bit(10, 3,false,Integer.class),
    Data32bit(11, 4,false,Integer.class),
    Data40bit(12, 5,false,Long.class),
    Data48bit(13, 6,false,Long.class),
    Data56bit(14, 7,false,Long.class),
    Data64bit(15, 8,false,Long.class),
    Boolean(16, 1,false,Boolean.class),
    Bitmap8bit(24, 1,false,Integer.class),
    Bitmap16bit(25, 2,false,Integer.class),
    Bitmap24bit(26, 3,false,Integer.class),
    Bitmap32bit(27, 4,false,Integer.class),
    Bitmap40bit(28, 5,false,Long.class),
    Bitmap48bit(29, 6,false,Long.class),
    Bitmap56bit(30, 7,false,Long.class),
    Bitmap64bit(31, 8,false,Long.class),
    UnsignedInteger8bit(32, 1,true,Integer.class),
    UnsignedInteger16bit(33, 2,true,Integer.class),
    UnsignedInteger24bit(34, 3,true,Integer.class),
    UnsignedInteger32bit(35, 4,true,Long.class),
    UnsignedInteger40bit(36, 5,true,Long.class),
    UnsignedInteger48bit(37, 6,true,Long.class),
    UnsignedInteger56bit(38, 7,true,Long.class),
    UnsignedInteger64bit(39, 8,true,Long.class),
    SignedInteger8bit(40, 1,true,Integer.class),
    SignedInteger16bit(41, 2,true,Integer.class),
    SignedInteger24bit(42, 3,true,Integer.class),
    SignedInteger32bit(43, 4,true,Integer.class),
    SignedInteger40bit(44, 5,true,Long.class),
    SignedInteger48bit(45, 6,true,Long.class),
    SignedInteger56bit(46, 7,true,Long.class),
    SignedInteger64bit(47, 8,true,Long.class),
    Enumeration8bit(48, 1,false,Byte.class),
    Enumeration16bit(49, 2,false,Byte.class),
    SemiPrecision(56, 2,true,Float.class),
    SinglePrecision(57, 4,true,Float.class),
    DoublePrecision(58, 8,true,Double.class),
    OctectString(65, -1,false,String.class),
    CharacterString(66, -1,false,String.class),
    LongOctectString(67, -1,false,String.class),
    LongCharacterString(68, -1,false,String.class),
    TimeOfDay(224, 4,true,Long.class),
    Date(225, 4,true,Long.class),
    UTCTime(226, 4,true,Long.class),
    ClusterID(232, 2,false,Integer.class),
    AttributeID(233, 2,false,Integer.class),
    BacOID(234, 4,false,Long.class),
    IEEEAddress(240, 8,false,String.class),
    Key128(241, 16,false,String.class);

    private int id;
    /**
     * Byte size of a value; it is -1 for the four string types, which have no fixed size in this
     * table.
     */
    private int length;
    /**
     * Set per constant: true for the signed and unsigned integers, floating types and time types,
     * and false for the data, bitmap, enumeration, string and ID types.
     */
    private boolean analog;
    /**
     * Unsigned 32-bit uses Long because an Integer cannot hold values up to 2^32-1, while signed
     * 32-bit fits in an Integer.
     */
    private Class<?> javaClass;

    ZigBeeType(int id, int length,boolean analog,Class<?> javaClass) {
        this.id = id;
        this.length = length;
        this.analog = analog;
        this.javaClass = javaClass;
        // IDs are stored cast to byte, so TimeOfDay's 224 becomes (byte)-32 and lookups must use
        // the same cast. All IDs lie between 8 and 241 and are distinct, so no two constants share
        // a key.
        TypeMap.map.put((byte)id, this);
    }

    public int getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public boolean isAnalog() {
        return analog;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    /**
     * Returns null for any ID not in the table, such as 0 or 17; for IDs above 127 pass the byte
     * cast, for example (byte)224 for TimeOfDay.
     */
    public static ZigBeeType getType(byte id){
        return TypeMap.map.get(id);
    }

    // Held in a nested class so the map exists before the enum constants register themselves
    private static class TypeMap {
        /**
         * Filled once while the enum class is initialized, and read afterwards only through
         * getType.
         */
        private static  Map<Byte,ZigBeeType> map = new HashMap<>();
    }
}
