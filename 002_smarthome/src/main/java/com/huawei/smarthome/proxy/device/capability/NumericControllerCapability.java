/*
 * Builds the numeric controller capability, with the StepUp and StepDown operations plus a
 * writable Value bounded 0 to 99, a Step of 10 and a Type.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This class is Numeric Controller Capability.
 */
public class NumericControllerCapability extends DeviceCapability {
    /**
     * The defaults are strings because DeviceProperty takes its value, min and max as strings.
     */
    private static final String DEFAULT_MIN_VALUE = "0";
    private static final String DEFAULT_MAX_VALUE = "99";
    private static final String DEFAULT_STEP = "10";

    /**
     * Constructor.
     */
    public NumericControllerCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.NUMERIC_CONTROLLER);

        addOperation("StepUp");
        addOperation("StepDown");

        DeviceProperty prop = new DeviceProperty("Value", null);
        prop.setWritable(true);
        prop.setMin(DEFAULT_MIN_VALUE);
        prop.setMax(DEFAULT_MAX_VALUE);
        addProperty(prop);

        // With no equals override, any two instances are equal through the base type check alone,
        // whatever their Type.
        addProperty(new DeviceProperty("Step", DEFAULT_STEP));
        addProperty(new DeviceProperty("Type", null));
    }
}
