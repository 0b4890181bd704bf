package com.huawei.smarthome.driver.zigbee.zcl;

import com.huawei.smarthome.driver.zigbee.IZigBeeFrame;

/**
 * Interface defining a ZCL (Zigbee Cluster Library) frame.
 * A ZCL frame is composed as follow:
 * <ul>
 * <li>Frame control: 1 octet</li>
 * <li>Manufacturer code: 0/2 octets</li>
 * <li>Transaction sequence number: 1 octet</li>
 * <li>Command identifier: 1 octet</li>
 * <li>Frame payload: variable</li>
 * </ul>
 *
 */
public interface IZCLFrame extends IZigBeeFrame {

    /**
     * Returned by getManufacturerCode when the frame has no manufacturer code. A real code is 0 to
     * 0xFFFF, so -1 never collides with one.
     */
    final static int NO_MANUFACTURER_CODE = -1;
    // Constants related to FrameControl
    final static public int GENERAL_COMMANDS_FRAME_CONTROL = 0b00000000;
    /**
     * These presets agree with FrameControlUtil: 0x08 is the direction bit and 0x01 the cluster
     * specific bit. None sets the manufacturer bit, so none of them carries a manufacturer code.
     */
    final static public int GENERAL_COMMANDS_FRAME_CONTROL_SERVER = 0b00001000;
    final static public int CLUSTER_SPECIFIC_FRAME_CONTROL = 0b00000001;
    final static public int CLUSTER_SPECIFIC_FRAME_CONTROL_SERVER = 0b00001001;

    /**
     * Gets the frame control byte.
     *
     * @return The frame control value.
     */
    public int getFrameControl();

    /**
     * Gets the ZIGBEE manufacturer code.
     *
     * @return The manufacturer code or IZCLFrame.NO_MANUFACTURER_CODE if no
     *         manufacturer code.
     */
    public int getManufacturerCode();

    /**
     * Gets the command identifier byte.
     *
     * @return The command identifier value.
     */
    public int getCommandIdentifier();

    /**
     * Gets the frame payload byte array.
     *
     * @return The ZCL payload byte array.
     */
    public byte[] getZCLPayload();
}
