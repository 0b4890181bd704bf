package com.huawei.smarthome.proxy.device;

/**
 * 告警类型
 */

public interface AlarmType
{
    /**
     * 设备电量不足告警
     */
    String LOW_BATTERY = "LowBattery";
    
    /**
     * 设备拆解告警(系统级别)
     */
    String DESTRUCTION = "Destruction";
    
    /**
     * SOS告警,如遥控器、门锁等按下SOS键产生告警
     */
    String SOS = "SOS";
    
    /**
     * 接触开关告警,适用于门磁、地磁、门铃告警
     */
    String CONTACT = "Contact";
    
    /**
     * 烟感告警
     */
    String SMOKE = "Smoke";
    
    /**
     * 可燃气体告警
     */
    String GAS = "Gas";
            
    /**
     * 水浸告警
     */
    String WATER = "Water";
    
    /**
     * 人体移动告警
     */
    String MOTION = "Motion";

    /**
     * 门铃告警
     */
    String DOORBELL = "Doorbell";

    /**
     * 门锁告警
     */
    String DOOR_LOCK = "DoorLock";

    /**
     * 密码告警
     */
    String PASSWORD = "Password";

    /**
     * 老人跌倒告警
     */
    String FALL = "Fall";
}
