package com.huawei.smarthome.driver.mcdriver;

import com.huawei.smarthome.driver.IDeviceDriver;

import org.json.JSONObject;

/**
 * If a device has a manager, it can assume the function of managing Child devices.
 * However, the device does not need to be registered in this case, and to manage
 * Child devices, you must include a subdevice list file, that is,
 * child-devices.xml. When the system determines that a subdevice list file is
 * included, this device is called a manager.
 *
 */
public interface IMotherDriver extends IDeviceDriver {
    /**
     * Adds a child device, created by this class, to the child management list.
     *
     * @param child       Child driver instance
     * @param childId     Child device ID
     * @param childModel  Child device model number
     * @param childSn     Device SN
     * @param childBrand  Child device vendor
     * @param childParam  Child device parameters
     */
    void addChild(IChildDriver child, String childId, String childModel, String childSn, String childBrand, JSONObject childParam)
            throws ChildRejectedException;

    /**
     * Adds a child device, not created by this class, to the child
     * management list. This API is used when new Child devices are added
     * in the middle of the device
     *
     * @param childId     Child device ID
     * @param childModel  Child device model number
     * @param childSn     Device SN
     * @param childBrand  Child device vendor
     * @param childParam  Child device parameters
     */
    void addChild(String childId, String childModel, String childSn, String childBrand, JSONObject childParam)
            throws ChildRejectedException;

    /**
     * Delete a device created by this class from the child management list.
     *
     * @param child       Child driver instance
     * @param childId     Child device ID
     * @param childModel  Child device model number
     * @param childSn     Device SN
     * @param childBrand  Child device vendor
     * @param childParam  Child device parameters
     */
    void removeChild(IChildDriver child, String childId, String childModel, String childSn,
                     String childBrand, JSONObject childParam);

    /**
     * Deleting a device that is not created by this class from the
     * child management list
     *
     * @param childId     Child device ID
     * @param childModel  Child device model number
     * @param childSn     Device SN
     * @param childBrand  Child device vendor
     * @param childParam  Child device parameters
     */
    void removeChild(String childId, String childModel, String childSn, String childBrand, JSONObject childParam);
}
