/*
 * Topic names and parameter keys for device events. The TOPIC values select the event kind handed
 * to DeviceEventNotifyService, and the PARAM values key the params map that goes with it.
 */
package com.huawei.smarthome.proxy.device;

public interface DeviceEventConstant
{
    String TOPIC_DEVICE_ADDED = "SmartHome.DeviceAdded";
    String TOPIC_DEVICE_REMOVED = "SmartHome.DeviceRemoved";
    String TOPIC_DEVICE_STATUS_CHANGED = "SmartHome.DeviceStatusChanged";
    String TOPIC_DEVICE_PROPERTY_CHANGED = "SmartHome.DevicePropertyChanged";
    String TOPIC_DEVICE_ALARM_ACTIVATED = "SmartHome.DeviceAlarmActivated";
    String TOPIC_DEVICE_ALARM_RECOVERED = "SmartHome.DeviceAlarmRecovered";
    
    /**
     * Capability, PropertyList, sn, type and brand go with property-change events. Timestamp is
     * added by Device.createEventParams for lifecycle and property events, and Alarm goes with
     * alarm events.
     */
    String PARAM_CAPABILITY = "Capability";
    String PARAM_PROPERTY_LIST = "PropertyList";
    String PARAM_TIMESTAMP = "Timestamp";
    String PARAM_SN = "sn";
    String PARAM_TYPE = "type";
    String PARAM_BRAND = "brand";
    String PARAM_ALARM_NAME = "AlarmName";
    String PARAM_DEVICE = "Device";
    String PARAM_ALARM = "Alarm";
    
    /**参数名:事件类型*/
    public static final String PARAM_EVENT_TYPE = "eventType";
}
