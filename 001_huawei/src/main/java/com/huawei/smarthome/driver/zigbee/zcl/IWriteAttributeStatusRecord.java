package com.huawei.smarthome.driver.zigbee.zcl;

/**
 * Interface defining a write attribute status for a ZCL attribute identifier.
 * 
 */
public interface IWriteAttributeStatusRecord {
    /**
     * Gets the status of the operation on the attribute.
     * 
     * @return The status.
     */
    public int getStatus();

    /**
     * Gets the attribute identifier.
     * 
     * @return The identifier.
     */
    public int getAttributeIdentifier();
}
