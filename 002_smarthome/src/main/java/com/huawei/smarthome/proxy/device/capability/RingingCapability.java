/*
 * Builds the ringing capability, with the Play, Next, StepUp and StepDown operations and two
 * writable properties.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * The class is Ringing Capability.
 */
public class RingingCapability extends DeviceCapability {

    /**
     * Constructor.
     */
    public RingingCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.RINGING);

        addOperation("Play");
        addOperation("Next");
        addOperation("StepUp");
        addOperation("StepDown");

        DeviceProperty prop = new DeviceProperty("Ringtone", null);
        prop.setWritable(true);
        addProperty(prop);

        // Valume, like Ringtone, starts null and is writable. The prop variable is reassigned only
        // after Ringtone has been added.
        prop = new DeviceProperty("Valume", null);
        prop.setWritable(true);
        addProperty(prop);
    }
}
