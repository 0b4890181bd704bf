/*
 * Builds the device gateway capability, with the Reset and Refresh operations and a single Mode
 * property.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This class is Gateway Capability of Device Gateway.<br>
 */
public class DeviceGatewayCapability extends DeviceCapability {
    /**
     * Constructor.
     */
    public DeviceGatewayCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.DEVICE_GATEWAY);

        addOperation("Reset");
        addOperation("Refresh");

        DeviceProperty prop = new DeviceProperty("Mode", "Normal");
        // Mode starts at "Normal" and is marked writable, so its value can be changed later.
        prop.setWritable(true);
        addProperty(prop);
    }
}
