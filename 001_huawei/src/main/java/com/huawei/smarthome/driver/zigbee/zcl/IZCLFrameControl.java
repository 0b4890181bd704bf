/*
 * Read-only view of a ZCL frame control byte: four flag queries plus the raw byte value.
 */
package com.huawei.smarthome.driver.zigbee.zcl;

public interface IZCLFrameControl {
    boolean isClusterSpecific();

    boolean isManufacturerSpecific();

    boolean isServerToClient();

    boolean disableDefaultResponse();

    int getFrameControlByte();
}
