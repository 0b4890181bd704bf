/*
 * The extend capability starts with no operations or properties, so every property it holds comes
 * from setProperty.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This class is Extend Capability.<br>
 */
public class ExtendCapability extends DeviceCapability {

    /**
     * Constructor.
     */
    public ExtendCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.EXTEND);
    }

    @Override
    public boolean setProperty(DeviceProperty property) {
        // Any property is added as is. True is returned even for null, which addProperty ignores.
        addProperty(property);
        return true;
    }
}
