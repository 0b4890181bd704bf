/*
 * Builds the open/close controller capability, with the Open, Close and Stop operations.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This class is switch cover Capability.<br>
 */
public class OpenCloseControllerCapability extends DeviceCapability {

    /**
     * Constructor.
     */
    public OpenCloseControllerCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.OPEN_CLOSE_CONTROLLER);

        addOperation("Open");
        addOperation("Close");
        addOperation("Stop");

        // State starts at "Stop". With no equals override, all instances compare equal by type.
        addProperty(new DeviceProperty("State", "Stop"));
    }

}
