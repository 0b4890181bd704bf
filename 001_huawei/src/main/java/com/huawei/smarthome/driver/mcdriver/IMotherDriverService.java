package com.huawei.smarthome.driver.mcdriver;

import java.net.URL;

import org.json.JSONObject;

/**
 * If a device supports the parent device function, it can become a parent device by
 * managing the child device by itself. However, the device does not need to be
 * registered. To manage the sub-device, you need to contain the sub-device list
 * file, namely child-devices.xml.
 *
 */
public interface IMotherDriverService {

    /**
     * Adds the sub-device created by this class to the child device management
     * list of the trunk device.
     *
     * @param child          Sub-device driver
     * @param childId        Device ID
     * @param childModel     Device model
     * @param childSn        Device SN
     * @param childBrand     Device vendor
     * @param childBrandCode Device parameters
     */
    void addChild(IChildDriver child, String childId, String childModel, String childSn, String childBrand, JSONObject childBrandCode)
            throws ChildRejectedException;

    /**
     * Adds a sub-device not created by this class to the trunk device management list, using
     * this interface when adding new sub-devices in the process of equipment operation
     *
     * @param childId        Device ID
     * @param childModel     Device model
     * @param childSn        Device SN
     * @param childBrand     Device vendor
     * @param childStatusMap Device parameters
     */
    void addChild(String childId, String childModel, String childSn, String childBrand, JSONObject childStatusMap)
            throws ChildRejectedException;

    /**
     * Delete the sub-device created by this class from the child device management
     * list of the trunk device
     *
     * @param child          Sub-device driver
     * @param childId        Device ID
     * @param childModel     Device model
     * @param childSn        Device SN
     * @param childBrand     Device vendor
     * @param childBrandCode Device parameters
     */
    void removeChild(IChildDriver child, String childId, String childModel, String childSn, String childBrand, JSONObject childBrandCode);

    /**
     * Delete a sub-device not created by this class from the trunk device management list
     *
     * @param childId        Device ID
     * @param childProfileId Device model
     * @param childSn        Device SN
     * @param childBrand     Device vendor
     * @param childStatusMap Device parameters
     */
    void removeChild(String childId, String childProfileId, String childSn, String childBrand, JSONObject childStatusMap);

    /**
     * Get the file uploaded for sub-device management. The file access address can
     * be used to independently download the file
     *
     * @param motherId      Mother device ID
     * @param childId       Device ID
     * @param childBrand    Device vendor
     * @param childSn       Device SN
     * @param childFileName File name
     * @return URL of the file
     */
    URL getChildFile(String motherId, String childId, String childBrand, String childSn, String childFileName);

}
