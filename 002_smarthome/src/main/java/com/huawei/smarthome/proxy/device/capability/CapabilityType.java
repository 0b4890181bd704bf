package com.huawei.smarthome.proxy.device.capability;

import com.huawei.smarthome.proxy.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is the type of device capability.<br>
 */
public class CapabilityType {

    /**
     * This map is declared before the constants below so that it already exists when their
     * constructors register into it; moving it after them would throw a NullPointerException
     * during class initialization.
     */
    private static final Map<String, CapabilityType> typeMap =
            new HashMap<String, CapabilityType>();

    /**
     * Common capability.
     */
    public static final CapabilityType COMMON =
            new CapabilityType("COMMON", CommonCapability.class);

    /**
     * EndPoint of device gateway.
     */
    public static final CapabilityType DEVICE_GATEWAY =
            new CapabilityType("DEVICE_GATEWAY", DeviceGatewayCapability.class);

    /**
     * Switch sensor, like Door sensor.
     */
    public static final CapabilityType ALARM_SENSOR =
            new CapabilityType("ALARM_SENSOR", AlarmSensorCapability.class);

    /**
     * Numeric sensor, like Hum sensor.
     */
    public static final CapabilityType NUMERIC_SENSOR =
            new CapabilityType("NUMERIC_SENSOR", NumericSensorCapability.class);

    /**
     * Switch controller.<br>
     * Like Wall Switch.<br>
     */
    public static final CapabilityType GENERAL_SWITCH =
            new CapabilityType("GENERAL_SWITCH", GeneralSwitchCapability.class);

    /**
     * Switch cover, like Curtain.<br>
     */
    public static final CapabilityType OPEN_CLOSE_CONTROLLER =
            new CapabilityType("OPEN_CLOSE_CONTROLLER", OpenCloseControllerCapability.class);

    /**
     * Numeric controller, like dimmer bar.<br>
     */
    public static final CapabilityType NUMERIC_CONTROLLER =
            new CapabilityType("NUMERIC_CONTROLLER", NumericControllerCapability.class);

    /**
     * Infrared repeater, repeat infrared command.<br>
     */
    public static final CapabilityType INFRARED_REPEATER =
            new CapabilityType("INFRARED_REPEATER", InfraredRepeaterCapability.class);

    /**
     * Ringing, like Doorbell.<br>
     */
    public static final CapabilityType RINGING =
            new CapabilityType("RINGING", RingingCapability.class);

    /**
     * Extend capability with free properties.<br>
     */
    public static final CapabilityType EXTEND =
            new CapabilityType("EXTEND", ExtendCapability.class);

    private final String name;
    private Class<? extends DeviceCapability> capabilityCLass;

    /**
     * Constructor.
     *
     * @param name
     *            the name of Capability Type
     * @param capabilityCLass
     *            the class extent of DeviceCapability
     */
    protected CapabilityType(String name, Class<? extends DeviceCapability> capabilityCLass)
            throws NullPointerException, IllegalStateException {
        // Rejects a null class here so that newInstance() never dereferences null.
        CommonUtil.ensureNotNull(capabilityCLass, "capabilityCLass");

        this.name = name;
        this.capabilityCLass = capabilityCLass;
        // Each name may be registered only once; a second instance under the same name throws,
        // which is why types must live in static constants created a single time.
        if (!typeMap.containsKey(name)) {
            typeMap.put(name, this);
        } else {
            throw new IllegalStateException(
                    "Type name exists, instance should made static, name=" + name + ", instance="
                            + typeMap.get(name));
        }
    }

    /**
     * Create the new instance of DeviceCapability according the type.
     *
     * @return DeviceCapability
     */
    public DeviceCapability newInstance() throws RuntimeException {
        try {
            // Needs a public no-argument constructor; any reflective failure is rethrown as a
            // RuntimeException naming the type.
            return capabilityCLass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("CapabilityName " + name
                    + " create failed, invalid class : " + capabilityCLass, e);
        }
    }

    /**
     * Get the instance of capability type.
     *
     * @param name
     *            the type name
     * @return capability type instance
     */
    public static CapabilityType valueOf(String name)
            throws IllegalArgumentException, NullPointerException {
        // A null name throws NullPointerException, while an unknown name throws
        // IllegalArgumentException below.
        CommonUtil.ensureNotNull(name, "name");

        // Only names already registered by a constructor can be found, so lookups succeed once
        // this class has initialized its constants.
        CapabilityType value = typeMap.get(name);
        if (value != null) {
            return value;
        }
        throw new IllegalArgumentException("Invalid type name " + name);
    }

    @Override
    public String toString() {
        return name;
    }
}
