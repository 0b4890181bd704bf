package com.huawei.smarthome.proxy.device.alarm;

import com.huawei.smarthome.proxy.device.Device;

import java.util.List;

/**
 * 根据设备实例的属性或属性值的变化，检测告警。
 * Detection alert based on the equipment instance attributes or property value changes.
 * 
 */
public interface AlarmDetector
{
    
    /**
     * 对一个设备实例检测告警。检测到的告警可能有多条，检测到告警时需要将其放入alarmList中。
     * Detection alarm for a device instance.
     * Detect alarms may have more than one, when detected alarm need to put it into the alarmList.
     * 
     * @param device 待检测的设备实例  To be tested instance of the device
     * @param alarmList 检测到的告警列表  Detected alarm list 
     * @return 检测到告警返回true；否则返回false  Back true; otherwise return false detection alert
     */
    boolean detect(Device device, List<Alarm> alarmList);
}
