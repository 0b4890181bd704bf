package com.huawei.smarthome.driver.zigbee.zcl;

/**
 * An attribute of a cluster (its identifier and data type), as ZCL discovery and reporting use it.
 */
public class AttributeInformation {
}
