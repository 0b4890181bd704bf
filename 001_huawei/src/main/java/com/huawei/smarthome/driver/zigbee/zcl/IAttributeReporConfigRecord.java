/*
 * Read-only view of one attribute's reporting settings, exposed through getters only; there are no
 * setters.
 */
package com.huawei.smarthome.driver.zigbee.zcl;

/**
 * Interface defining a ZCL attribute reporting configuration record.
 * 
 */
public interface IAttributeReporConfigRecord {

    public int getDirection();

    public int getTimeoutPeriod();

    /**
     * Typed as Object, so callers must cast it to whatever type the implementation stores.
     */
    public Object getReportableChange();

    public int getMinimumReportingInterval();

    public int getMaximumReportingInterval();

    public int getAttributeIdentifier();

    public int getAttributeDataType();
}
