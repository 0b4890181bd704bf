package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This class is switch controller Capability.<br>
 */
public class GeneralSwitchCapability extends DeviceCapability {

    /**
     * Constructor.
     */
    public GeneralSwitchCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.GENERAL_SWITCH);

        addOperation("TurnOn");
        addOperation("TurnOff");
        addOperation("Toggle");

        // "Index" and "State" start null, so a switch equals only itself until "Index" is set.
        addProperty(new DeviceProperty("Index", null));
        addProperty(new DeviceProperty("State", null));
    }

    @Override
    public boolean equals(Object obj) {
        // Distinct switches are equal only when they share a type and both hold the same non-null "Index",
        // so each index of a multi-gang switch counts as distinct.
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj) || !(obj instanceof GeneralSwitchCapability)) {
            return false;
        }
        GeneralSwitchCapability obj2 = (GeneralSwitchCapability) obj;
        String type2 = obj2.getPropertyValue("Index");
        if (type2 == null || !type2.equals(getPropertyValue("Index"))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash mixes in "Index" when present, so it stays consistent with equals.
        StringBuffer sb = new StringBuffer(getName());
        String type = getPropertyValue("Index");
        if (type != null) {
            sb.append(type);
        }
        return sb.toString().hashCode();
    }
}
