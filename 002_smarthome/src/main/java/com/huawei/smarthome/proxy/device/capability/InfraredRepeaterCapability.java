/*
 * Builds the infrared repeater capability, with the IRStudy, SendKey and SendCode operations and
 * two properties.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This class is infrared repeater capability.<br>
 */
public class InfraredRepeaterCapability extends DeviceCapability {

    /**
     * Constructor.
     */
    public InfraredRepeaterCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.INFRARED_REPEATER);

        addOperation("IRStudy");
        addOperation("SendKey");
        addOperation("SendCode");

        // State starts at "Normal", while KeyNum starts null until a value is set.
        addProperty(new DeviceProperty("State", "Normal"));
        addProperty(new DeviceProperty("KeyNum", null));
    }
}
