package com.huawei.smarthome.proxy.device;

/**
 * 设备类型
 * 
 */
public interface DeviceType
{
    // 网关
    public static final String DEVICE_GATEWAY = "DeviceGateway";

    // 警笛
    public static final String WARNING_DEVICE = "WarningDevice";

    // 人体红外
    public static final String MOTION_DETECTOR = "MotionDetector";

    // 门磁
    public static final String CONTACT_SENSOR = "ContactSensor";

    // 跌倒报警器
    public static final String FALL_ALARM_SENSOR = "FallAlarmButton";

    // 求助按钮
    public static final String SOS_BUTTON = "SosButton";

    // 水浸传感器
    public static final String WATER_DETECTOR = "WaterDetector";

    // 烟感传感器
    public static final String SMOKE_DETECTOR = "SmokeDetector";

    // 气感传感器
    public static final String GAS_DETECTOR = "GasDetector";

    // 可调光墙壁开关
    public static final String DIMMABLE_SWITCH = "DimmableSwitch";

    // 计量墙壁插座
    public static final String METERING_SOCKET = "MeteringSocket";

    // 智能排插
    public static final String SMART_SOCKET = "SmartSocket";
    
    // 温湿度
    public static final String TEMPERATURE_HUMIDITY_SENSOR = "TemperatureHumiditySensor";
    
    //光敏传感器
    public static final String LIGHT_SENSOR  = "LightSensor";
    
    //红外遥控转发器
    public static final String INFRARED_REPEATER  = "InfraredRepeater";
    
    //智能转发器
    public static final String SMART_REPEATER  = "SmartRepeater";
    
    //安防主控
    public static final String ARM_CONTROLLER = "ArmController";
    
    //静默红外检测器
    public static final String INFRARED_DETECTOR = "InfraredDetector";
    
    //智能墙壁插座
    public static final String WALL_SOCKET = "WallSocket";
    
    //智能墙壁开关
    public static final String WALL_SWITCH = "WallSwitch";
    
    //智能窗帘
    public static final String CURTAIN_CONTROLLER = "CurtainController";
    
    //电子锁
    public static final String DOOR_LOCK = "DoorLock";
    
    //门铃按钮
    public static final String DOOR_BUTTON = "DoorButton";
    
    //门铃
    public static final String DOORBELL = "Doorbell";
    
    //温度传感器
    public static final String TEMPERATURE_SENSOR = "TemperatureSensor";
    
    //湿度传感器
    public static final String HUMIDITY_SENSOR = "HumiditySensor";
    
    //粉尘传感器
    public static final String DUST_DETECTOR = "DustDetector";
    
    //空气质量检测
    public static final String AIR_QUALITY_DETECTOR = "AirQualityDetector";
    
    //网络摄像机
    public static final String WEB_CAMERA   = "WebCamera";
    
    //壁灯
    public static final String COLOR_LIGHT = "ColorLight";  
    
  
}
