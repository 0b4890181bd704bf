/*
 * Defines the alarm sensor capability. The constructor registers the Arm, Disarm and Cancel
 * operations and the Type, ArmState and AlarmState properties on the base class. Equality and
 * hashing narrow the base type check by the Type property.
 */
package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.device.DeviceProperty;

/**
 * This Alarm Sensor Capability.<br>
 */
public class AlarmSensorCapability extends DeviceCapability {

    /**
     * Constructor.
     */
    public AlarmSensorCapability() {
        super();
        // The name is the runtime simple class name, and hashCode below starts from it.
        setName(this.getClass().getSimpleName());
        setType(CapabilityType.ALARM_SENSOR);

        addOperation("Arm");
        addOperation("Disarm");
        addOperation("Cancel");

        addProperty(new DeviceProperty("Type", null));
        addProperty(new DeviceProperty("ArmState", "Arm"));
        addProperty(new DeviceProperty("AlarmState", "Normal"));
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof AlarmSensorCapability)) {
            return false;
        }
        AlarmSensorCapability obj2 = (AlarmSensorCapability) obj;
        String type2 = obj2.getPropertyValue("Type");
        // The base equals already requires the same CapabilityType instance. A null Type on the
        // other object yields false, so two sensors with Type "Door" are equal while "Door" and
        // "Smoke" are not.
        if (type2 == null || !type2.equals(getPropertyValue("Type"))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With Type "Door" this hashes "AlarmSensorCapabilityDoor", and a null Type hashes the
        // name alone.
        StringBuffer sb = new StringBuffer(getName());
        String type = getPropertyValue("Type");
        if (type != null) {
            sb.append(type);
        }
        return sb.toString().hashCode();
    }
}
