package com.huawei.smarthome.proxy.device.alarm;

import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.device.capability.CapabilityType;
import com.huawei.smarthome.proxy.device.capability.DeviceCapability;
import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.impl.ConfigurationServiceImpl;

import java.util.List;

/**
 * 根据设备实例的属性或属性值的变化，检测告警。
 * Detection alert based on the equipment instance attributes or property value changes.
 *
 */
public class PropertyAlarmDetector
    implements AlarmDetector {
    
    /**
     * 高温告警阈值配置项
     * high temperature alarm threshold configuration key
     */
    public static final String CONFIG_ALARM_HIGH_TEMPERATURE =
        PropertyAlarmDetector.class + ".CONFIG_ALARM_HIGH_TEMPERATURE";
    
    /**
     * 低温告警阈值配置项
     * low temperature alarm threshold configuration key
     */
    public static final String CONFIG_ALARM_LOW_TEMPERATURE =
        PropertyAlarmDetector.class + ".CONFIG_ALARM_LOW_TEMPERATURE";
    
    /**
     * 高湿度预警等级
     * high humidity alert level
     */
    public static final String CONFIG_ALARM_HIGH_HUMIDITY =
        PropertyAlarmDetector.class + ".CONFIG_ALARM_HIGH_HUMIDITY";
    
    /**
     * 低湿度警告等级
     * Low humidity alert level
     */
    public static final String CONFIG_ALARM_LOW_HUMIDITY =
        PropertyAlarmDetector.class + ".CONFIG_ALARM_LOW_HUMIDITY";
    
    /**
     *   Alarm detector on general conditions i.e. Contact=Alarm
     */
    public static final PropertyAlarmDetector ALARM_DOOR_OPEN_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_DOOR_OPEN, CapabilityType.ALARM_SENSOR, "Contact",
            Alarm.STATE_ALARM);
    
    /**
     *   Alert detectors used in general occasions, such as the door as capabilities attribute Contact = Normal
     */
    public static final PropertyAlarmDetector ALARM_DOOR_CLOSE_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_DOOR_CLOSE, CapabilityType.ALARM_SENSOR, "Contact",
            Alarm.STATE_NORMAL);
    
    /**
     *   Locks the alarm detector on general occasions, such as smart lock has the attribute: DoorLock = Alarm
     */
    public static final PropertyAlarmDetector ALARM_LOCK_INBREAK_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_LOCK_INBREAK, CapabilityType.ALARM_SENSOR, "DoorLock",
            Alarm.STATE_ALARM);
    
    /**
     *   Alarm detectors at general occasions, such as doors contact with capabilities attribute: LowBattery = Alarm
     */
    public static final PropertyAlarmDetector ALARM_BATTERY_LOW_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_BATTERY_LOW, CapabilityType.ALARM_SENSOR, "LowBattery",
            Alarm.STATE_ALARM);
    
    /**
     *   Alert detectors used in general occasions, such as capabilities properties smart Destruction = Alarm
     */
    public static final PropertyAlarmDetector ALARM_DEVICE_DESTROY_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_DEVICE_DESTROY, CapabilityType.ALARM_SENSOR,
            "Destruction", Alarm.STATE_ALARM);
    
    /**
     *   Alarm detectors for elevated temperature used in general occasions, such as Temperature = 40 degrees
     */
    public static final PropertyAlarmDetector ALARM_HIGH_TEMPERATURE_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_HIGH_TEMPERATURE, CapabilityType.NUMERIC_SENSOR,
            "Temperature", new ValueMatcher<String>() {
                
                @Override
                public boolean match(Device device, String value) {
                    // Without a configured threshold the default is Float.MAX_VALUE, so no reading
                    // can be greater and no high-temperature alarm is raised.
                    float highTemp = getConfig(CONFIG_ALARM_HIGH_TEMPERATURE, Float.MAX_VALUE);
                    
                    if (value != null)
                    {
                        // A non-numeric value makes parseFloat throw NumberFormatException, and
                        // that exception propagates out of detect.
                        float temperature = Float.parseFloat(value);
                        
                        if (temperature > highTemp)
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
            });
    
    /**
     *   Temperature drop alarm detectors used in general occasions, such as Temperature = 2 degrees
     */
    public static final PropertyAlarmDetector ALARM_LOW_TEMPERATURE_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_LOW_TEMPERATURE, CapabilityType.NUMERIC_SENSOR,
            "Temperature", new ValueMatcher<String>() {
                @Override
                public boolean match(Device device, String value) {
                    // The default of -Float.MAX_VALUE means no reading can be lower, which
                    // disables the low alarm until a threshold is configured. The comparison is
                    // strict: a reading of 2 with a threshold of 2 does not alarm.
                    float lowTemp = getConfig(CONFIG_ALARM_LOW_TEMPERATURE, -Float.MAX_VALUE);
                    
                    if (value != null)
                    {
                        float temperature = Float.parseFloat(value);
                        
                        if (temperature < lowTemp)
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
            });
    
    /**
     *   Humidity detectors used in general occasions, such as Humidity = 96%
     */
    public static final PropertyAlarmDetector ALARM_HIGH_HUMIDITY_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_HIGH_HUMIDITY, CapabilityType.NUMERIC_SENSOR, "Humidity",
            new ValueMatcher<String>() {
                
                @Override
                public boolean match(Device device, String value) {
                    // As with temperature, the default of Float.MAX_VALUE disables the
                    // high-humidity alarm. A reading of 96 alarms only if the threshold is below
                    // 96.
                    float highHumidity = getConfig(CONFIG_ALARM_HIGH_HUMIDITY, Float.MAX_VALUE);
                    
                    if (value != null)
                    {
                        float humidity = Float.parseFloat(value);
                        
                        if (humidity > highHumidity)
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
            });
    
    /**
     *   Humidity detectors used in general occasions, such as Humidity = 21%
     */
    public static final PropertyAlarmDetector ALARM_LOW_HUMIDITY_DETECTOR =
        new PropertyAlarmDetector(Alarm.ALARM_LOW_HUMIDITY, CapabilityType.NUMERIC_SENSOR, "Humidity",
            new ValueMatcher<String>() {
                @Override
                public boolean match(Device device, String value) {
                    // The default of -Float.MAX_VALUE disables the low-humidity alarm until a
                    // threshold is configured.
                    float lowHumidity = getConfig(CONFIG_ALARM_LOW_HUMIDITY, -Float.MAX_VALUE);
                    
                    if (value != null)
                    {
                        float humidity = Float.parseFloat(value);
                        
                        if (humidity < lowHumidity)
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
            });
    
    //  Alert name
    private final String alarmName;
    
    //  Alarm capability type
    private final CapabilityType capabilityType;
    
    //  Type Value
    private final String typeValue;
    
    //  Alarm status in the ability of a corresponding value match
    private final ValueMatcher<String> alarmStateValueMatcher;
    
    /**
     * 创建PropertyAlarmDetector对象，指定能力属性Type为typeValue，且能力属性AlarmState通过alarmStateValueMatcher的匹配算法时，生成一个告警。
    可以此方法指定比较复杂的算法生成告警，如温度属性Temperature超过某个阈值时生成告警。
     * Based specified capability attribute Type typeValue, and capability attribute AlarmState coding rate through alarmState typeValue same time to generate an alarm.
     * This method can specify algorithms generate alarms more complex, more than a certain threshold Temperature attributes such as temperature alarm generation.
     * 
     * @param alarmName  告警名  Alarm name
     * @param capabilityType  能力类型  Capability Type 
     * @param typeValue  Type值  Type value
     * @param alarmStateValueMatcher  实现了ValueMatcher接口的对象，用于比较能力属性AlarmState是否满足生成告警的条件  Achieved ValueMatcher interface object for comparing capability attribute AlarmState if that generate alarm conditions
     */
    public PropertyAlarmDetector(String alarmName, CapabilityType capabilityType, String typeValue,
        ValueMatcher<String> alarmStateValueMatcher) {
        this.capabilityType = capabilityType;
        this.typeValue = typeValue;
        this.alarmStateValueMatcher = alarmStateValueMatcher;
        this.alarmName = alarmName;
    }
    
    /**
     * 创建PropertyAlarmDetector对象，指定能力属性Type为typeValue，且能力属性AlarmState为alarmState时，生成一个告警。
     * Based specified capability attribute Type typeValue, alarmState capability and attribute AlarmState same time, generates an alarm.
     * 
     * @param alarmName  告警名   Alarm name
     * @param capabilityType  能力类型   Capability Type
     * @param typeValue  Type值  Type value
     * @param alarmStateValue  告警状态值   Alarm status value
     */
    public PropertyAlarmDetector(String alarmName, CapabilityType capabilityType, String typeValue,
        final String alarmStateValue) {
        // A fixed-value detector matches by exact string equality. A null AlarmState gives false
        // here.
        this(alarmName, capabilityType, typeValue, new ValueMatcher<String>() {
            @Override
            public boolean match(Device device, String value) {
                return alarmStateValue.equals(value);
            }
        });
    }
    
    @Override
    public boolean detect(Device device, List<Alarm> alarmList) {
        
        // The search stops at the first capability of this type whose Type matches and whose
        // AlarmState passes the matcher. At most one alarm is added per call, even if several
        // capabilities qualify.
        for (DeviceCapability capability : device.getCapabilities(capabilityType)) {
            String typeValue = capability.getPropertyValue("Type");
            String alarmState = capability.getPropertyValue("AlarmState");
            
            // The capability's Type property must equal typeValue exactly. A null Type never
            // matches, because the comparison is called on this.typeValue.
            if (this.typeValue.equals(typeValue) && alarmStateValueMatcher.match(device, alarmState)) {
                // The alarm takes "Normal" when the capability's AlarmState is "Normal", and
                // "Alarm" otherwise, such as for a numeric reading beyond a threshold.
                Alarm alarm = new Alarm(device, alarmName,
                    Alarm.STATE_NORMAL.equals(alarmState) ? Alarm.STATE_NORMAL : Alarm.STATE_ALARM);
                
                alarmList.add(alarm);
                
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 获取配置值
     * Get configuration values
     * 
     * @param name  配置项名称  Configuration item name
     * @param defaultValue  默认值  Default
     */
    private static float getConfig(String name, float defaultValue)
    {
        ConfigurationServiceImpl configurationService = ConfigurationServiceImpl.getInstance();
        // The default is passed in as text and parsed back. A stored value that is not a number
        // makes parseFloat throw NumberFormatException on every match.
        String value = configurationService.getConfig(Activator.getContext(), name, String.valueOf(defaultValue));
        
        return Float.parseFloat(value);
    }
}
