package com.huawei.smarthome.driver.mcdriver;

import com.huawei.smarthome.driver.IDeviceDriver;
import com.huawei.smarthome.driver.IDeviceService;

import org.json.JSONObject;

/**
 * Child devices are managed by the Mother and are therefore connected to a parent
 * device that controls the Child devices via the Mother. Child devices are managed
 * by the Mother and are indirectly controlled. The primary devices (Mother devices)
 * are responsible for establishing communication with Child devices.
 *
 */
public interface IChildDriver extends IDeviceDriver {

    /**
     * Properties key marking an overridden action
     */
    String OVERRIDE_ACTION_FLAG = "com.huawei.smarthome.driver.mcdriver.IChildDriver.OVERRIDE_ACTION_FLAG";

    /**
     * When a device is registered, this method is called to pass
     * additional parameters to the driver
     *
     * @param manufacturer Manufacturer ID
     * @param model        Device model
     * @param sn           Device serial number
     * @param properties   Additional properties
     */
    void setProperties(String manufacturer, String model, String sn, JSONObject properties);

    /**
     * Sets the Mother, called when a device is registered
     *
     * @param motherId     Mother device ID
     * @param motherDriver Mother device driver
     */
    void setMother(String motherId, IMotherDriver motherDriver);

    /**
     * Returns the device service of this Child driver
     *
     * @return the device service, null by default
     */
    default IDeviceService getDeviceService() {
        // Drivers that expose no service need not override this; callers must allow for a null
        // result.
        return null;
    }
}
