package com.huawei.smarthome.driver.zigbee.zcl;

/**
 * Utility class to manage the FrameControl byte.
 *
 */
public class FrameControlUtil {
    /**
     * Bit masks within the ZCL frame control byte. Bit 1 (0x02) is never set or tested here, so
     * composed bytes always leave it zero.
     */
    final public static int CLUSTER_SPECIFIC_MASK = 0x01;
    final public static int MANUFACTURER_SPECIFIC_MASK = 0x04;
    final public static int DIRECTION_MASK = 0x08;
    final public static int DISABLE_DEFAULT_RSP = 0x10;

    private FrameControlUtil() {
        // Private constructor to avoid instantiation.
    }

    /**
     * Composes a FrameControl byte from boolean information.
     *
     * @param isClusterSpecific Whether the command is cluster specific.
     * @param isManufacturerSpecific Whether the command is manufacturer specific.
     * @param isServerToClient Whether the direction is server to client.
     * @param disableDefaultResp Whether the default response is disabled.
     * @return The frame control byte.
     */
    static public byte getFrameControlByte(boolean isClusterSpecific, boolean isManufacturerSpecific,
            boolean isServerToClient, boolean disableDefaultResp) {
        // Each flag ORs in its own mask, so all four false gives 0x00 and all four true gives 0x1D
        // (0x01|0x04|0x08|0x10).
        int returnByte = 0b00000000;
        if (isClusterSpecific) {
            returnByte |= CLUSTER_SPECIFIC_MASK;
        }
        if (isManufacturerSpecific) {
            returnByte |= MANUFACTURER_SPECIFIC_MASK;
        }
        if (isServerToClient) {
            returnByte |= DIRECTION_MASK;
        }
        if (disableDefaultResp) {
            returnByte |= DISABLE_DEFAULT_RSP;
        }
        // The masks only reach 0x1D, so the cast keeps every bit; the & 0xFF only bounds the value
        // before narrowing.
        return (byte) (returnByte & 0xFF);
    }

    /**
     * Each test needs only its own bit set, so other bits in frameControl do not affect the
     * result; 0x09 is both cluster specific and server to client.
     */
    static public final boolean isClusterSpecific(int frameControl) {
        return CLUSTER_SPECIFIC_MASK == (CLUSTER_SPECIFIC_MASK & frameControl);
    }

    static public final boolean isManufacturerSpecific(int frameControl) {
        return MANUFACTURER_SPECIFIC_MASK == (frameControl & MANUFACTURER_SPECIFIC_MASK);
    }

    static public final boolean isServerToClient(int frameControl) {
        return DIRECTION_MASK == (frameControl & DIRECTION_MASK);
    }

    static public final boolean isDefaultResponseDisabled(int frameControl) {
        return DISABLE_DEFAULT_RSP == (frameControl & DISABLE_DEFAULT_RSP);
    }
}
