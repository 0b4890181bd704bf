package com.huawei.smarthome.driver.zigbee.zcl;

/**
 * One attribute to write with a ZCL Write Attributes command.
 */
public class WriteAttributeRecord {
}
