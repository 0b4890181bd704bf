/*
 * Builds the numeric sensor capability, with a Current operation and the Type and Value
 * properties. Equality and hashing depend on Type.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This class is Numeric Sensor Capability.<br>
 */
public class NumericSensorCapability extends DeviceCapability {

    /**
     * Constructor.
     */
    public NumericSensorCapability() {
        super();
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.NUMERIC_SENSOR);

        addOperation("Current");

        addProperty(new DeviceProperty("Type", null));
        addProperty(new DeviceProperty("Value", null));
    }

    @Override
    public boolean equals(Object obj) {
        // The same CapabilityType and class are needed first. Then both Type values must be
        // non-null and match, so two sensors with "Hum" match while "Hum" and "Temp" do not.
        if (!super.equals(obj) || !(obj instanceof NumericSensorCapability)) {
            return false;
        }
        NumericSensorCapability obj2 = (NumericSensorCapability) obj;
        String type2 = obj2.getPropertyValue("Type");
        if (type2 == null || !type2.equals(getPropertyValue("Type"))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With Type "Hum" this hashes "NumericSensorCapabilityHum". A null Type hashes the name
        // only, as the base does.
        StringBuffer sb = new StringBuffer(getName());
        String type = getPropertyValue("Type");
        if (type != null) {
            sb.append(type);
        }
        return sb.toString().hashCode();
    }
}
