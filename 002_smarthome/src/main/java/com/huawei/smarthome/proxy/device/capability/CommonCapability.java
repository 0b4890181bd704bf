/*
 * Builds the common capability, with the Find, KickOut, Refresh and Signal operations and a Signal
 * property.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This class is Common Capability.<br>
 */
public class CommonCapability extends DeviceCapability {

    /**
     * Constructor.
     */
    public CommonCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.COMMON);

        addOperation("Find");
        addOperation("KickOut");
        addOperation("Refresh");

        addOperation("Signal");
        // Signal is both an operation and a property. The property starts null, and its bounds 0
        // to 99 are kept as strings.
        DeviceProperty prop = new DeviceProperty("Signal", null);
        prop.setMin("0");
        prop.setMax("99");
        addProperty(prop);
    }
}
