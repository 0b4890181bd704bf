/*
 * String constants naming device properties, used as keys when reading or setting a capability's
 * values. DeviceRepository, for example, sets MODE to "Adding" on gateway capabilities so that new
 * devices can join the network.
 */
package com.huawei.smarthome.proxy.device;

/**
 * 属性名称
 * 
 */
public interface PropertyName
{
    public static final String SIGNAL = "Signal";

    public static final String MODE = "Mode";

    public static final String TYPE = "Type";

    public static final String INDEX = "Index";

    // 开关状态
    public static final String STATE = "State";

    public static final String MIN = "Min";

    public static final String MAX = "Max";

    public static final String VALUE = "Value";

    public static final String STEP = "Step";

    // 按钮个数
    public static final String KEY_NUM = "KeyNum";
    
    //设备当前布防状态
    public static final String ARM_STATE   = "ArmState";
   //报警状态
    public static final String  ALARM_STATE   = "AlarmState";
   //铃声内容
    public static final String  RINGTONE   = "Ringtone";
   //音量大小
    public static final String  VALUME   = "Valume";
   //亮度强弱
    public static final String  BRIGHTNESS   = "Brightness";
   //当前色调
    public static final String  TONING   = "Toning";
}
