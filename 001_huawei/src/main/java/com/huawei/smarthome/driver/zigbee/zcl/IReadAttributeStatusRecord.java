package com.huawei.smarthome.driver.zigbee.zcl;

/**
 * Interface defining a read attribute status for a ZCL attribute identifier.
 * 
 */
public interface IReadAttributeStatusRecord {

    /**
     * Gets the value of the attribute identified unless the status is not
     * SUCCESS.
     * 
     * @return The value.
     */
    public Object getAttributeValue();

    /**
     * Gets the status of the attribute.
     * 
     * @return The ZCL status code.
     */
    public int getStatus();

    /**
     * Gets the attribute identifier (as indicated in the command).
     * 
     * @return The attribute identifier.
     */
    public int getAttributeIdentifier();
}
