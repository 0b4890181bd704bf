/*
 * Declares the ZCL commands that run against one cluster on one endpoint of a device: reading and
 * writing attributes, configuring and reading reporting, and discovering attributes. Every method
 * takes the device, endpoint and cluster identifier first, and each can throw ZigBeeException.
 */
package com.huawei.smarthome.driver.zigbee.zcl;

import com.huawei.smarthome.driver.zigbee.IZigBeeDevice;
import com.huawei.smarthome.driver.zigbee.ZigBeeException;

import java.util.List;

public interface IZclCommandService {

    public List<IReadAttributeStatusRecord> readAttributes(IZigBeeDevice device, int endpoint, int clusterId,
            int[] attributesId) throws ZigBeeException;

    public void writeAttributes(IZigBeeDevice device, int endpoint, int clusterId,
            List<WriteAttributeRecord> attributes, boolean undivided) throws ZigBeeException;

    public void writeAttributesNoResponse(IZigBeeDevice device, int endpoint, int clusterId,
            List<WriteAttributeRecord> attributes) throws ZigBeeException;

    /**
     * The single interval pair and reportableChange apply to every attribute in the list.
     */
    public void reportConfig(IZigBeeDevice device, int endpoint, int clusterId, List<AttributeInformation> attributes,
            int minimumReportingInterval, int maximumReportingInterval, Object reportableChange)
                    throws ZigBeeException;

    /**
     * Reads the reporting configuration of the given attributes.
     *
     * @return The {@link IAttributeReporConfigRecord} records.
     */
    public List<IAttributeReporConfigRecord> readReportConfig(IZigBeeDevice device, int endpoint, int clusterId,
            int[] attributes, boolean manufacturerSpecific) throws ZigBeeException;

    /**
     * The result is AttributeInformation, the same type that reportConfig takes, so discovered
     * attributes can be passed straight to it.
     */
    public List<AttributeInformation> discoverAttributes(IZigBeeDevice device, int endpoint, int clusterId,
            int startIdentifier, int maxAttributesToBeReturned) throws ZigBeeException;
}
