package com.huawei.smarthome.proxy.device.alarm;

import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.util.CommonUtil;
import com.huawei.smarthome.proxy.util.json.JSONCreator;

import org.json.JSONObject;

/** 
 * 告警对象
 * Alarm object 
 * 
 */
public class Alarm implements JSONCreator {

    /**
     * 告警名 人体感应器检测告警
     * Alarm Name: motion sensor detection alarm
     */
    public static final String ALARM_MOTIONSENSOR_DECTION = "ALARM_MOTIONSENSOR_DECTION";

    /**
     * 告警名 门磁检测门打开的告警 门磁检测到门打开时，触发告警
     * Alarm name: doors contact detecting doors open alarm Doors contact detecting alarm when the door opens 
     */
    public static final String ALARM_DOOR_OPEN = "ALARM_DOOR_OPEN";

    /**
     * 告警名 门磁检测门关闭的告警  门磁检测到门打开后再检测到门关闭时，触发关闭告警
     * Alarm Name: door contact detecting door close alarm, triggered when the door closes after being opened
     */
    public static final String ALARM_DOOR_CLOSE = "ALARM_DOOR_CLOSE";
    
    /**
     * 告警名 烟感告警 烟感检测到烟雾时,触发告警
     * Alarm name: smoke alarm Smoke alarm when smoke is detected
     */
    public static final String ALARM_SMOKE_DECTION = "ALARM_SMOKE_DECTION";
    
    /**
     * 告警名 漏水检测 漏水检测检测到漏水时,触发告警
     * Alarm Name: leak detection leak detected leak alarm
     */
    public static final String ALARM_WATER_LEAK = "ALARM_WATER_LEAK";
    
    /**
     * 告警名 燃气泄露检测  燃气检测到燃气泄露时,触发告警
     * Alarm name: gas leak detection Gas detects gas leak, triggering an alarm
     */
    public static final String ALARM_GAS_LEAK = "ALARM_GAS_LEAK";
    
    /**
     * 告警名 SOS告警 点击SOS按钮时,触发告警
     * Alarm Name: SOS alarm Click the SOS button, trigger alarms
     */
    public static final String ALARM_SOS = "ALARM_SOS";
    
    /**
     * 告警名 电池告警 设备电量过低时触发告警
     * Alarm Name: battery alarm low battery alarm 
     */
    public static final String ALARM_BATTERY_LOW = "ALARM_BATTERY_LOW";
    
    /**
     * 告警名 设备毁坏告警 设备被破坏时,触发告警 
     * Warning Name: device damage alarm alarm 
     */
    public static final String ALARM_DEVICE_DESTROY = "ALARM_DEVICE_DESTROY";
    
    /**
     * 告警名 门铃告警 按下门铃时,触发此告警 
     * Alarm Name: doorbell alarm rings a doorbell alarm
     */
    public static final String ALARM_DOORBELL_ENABLE = "ALARM_DOORBELL_ENABLE";

    /**
     * 告警名 门锁撬锁告警,当门锁被撬开时,触发此告警
     * Door lock alarm: triggered alarm
     */
    public static final String ALARM_LOCK_INBREAK = "ALARM_LOCK_INBREAK";

    /**
     * 温度设备上报的温度大于设置的温度阈值
     * Temperature factor device temperature is set above threshold temperature
     */
    public static final String ALARM_HIGH_TEMPERATURE = "ALARM_HIGH_TEMPERATURE";

    /**
     * 温度设备上报的温度低于阈值数据
     * Temperature factor below equipment set temperature threshold data reporting
     */
    public static final String ALARM_LOW_TEMPERATURE = "ALARM_LOW_TEMPERATURE";

    /**
     * 湿度设备上报的湿度大于设置的湿度阈值数据
     * Humidity device to report humidity greater than set humidity in steps of data
     */
    public static final String ALARM_HIGH_HUMIDITY = "ALARM_HIGH_HUMIDITY";

    /**
     * 湿度设备上报的湿度低于设置的湿度阈值数据
     * Humidity set by humidity device reporting humidity is below the threshold data
     */
    public static final String ALARM_LOW_HUMIDITY = "ALARM_LOW_HUMIDITY";

    // 告警状态：正常
    public static final String STATE_NORMAL = "Normal";
    
    // 告警状态告警触发
    public static final String STATE_ALARM = "Alarm";
    
    //设备对象
    //device object
    private final Device device;
    
    //  Alarm name
    private final String name;
    
    //  Alarm status
    private String alarmState;
    
    // 告警时间
    // Alarm time
    private long time;
    
    /**
     * 创建告警对象
     * To create alarm objects 
     * 
     * @param device  设备对象  Device object
     * @param name  告警名   Warning name
     * @param alarmState  告警状态   Alarms
     * 
     * @throws IllegalArgumentException 当传入不合法的值会抛出异常   illegal value will throw an exception
     */
    public Alarm(Device device, String name, String alarmState)
        throws IllegalArgumentException {
        // The constructor checks neither device nor name. If either is null, hashCode, equals and
        // toJson with the device will throw NullPointerException later.
        this.device = device;
        this.name = name;
        this.setAlarmState(alarmState);
    }
    
    /**
     * 获取设备对象
     * Get device objects
     * 
     * @return 设备对象   device object
     */
    public Device getDevice() {
        return device;
    }
    
    /**
     * 获取告警名
     * Get alarm names
     * 
     * @return  告警名   warning name
     */
    public String getName() {
        return name;
    }
    
    /**
     * 获取告警状态
     * Get alerts
     * 
     * @return 告警状态    Alarms
     */
    public String getAlarmState() {
        return alarmState;
    }

    @Override
    public JSONObject toJson(JSONObject json)
    {
        return toJson(json, true);
    }
    
    public JSONObject toJson(JSONObject json, boolean withDevice)
    {
        json.put("AlarmName", name);
        json.put("AlarmState", alarmState);
        json.put("Timestamp", getTimeStamp());
        // Passing false leaves out the nested device object, giving only AlarmName, AlarmState and
        // Timestamp.
        if (withDevice)
        {
            json.put("Device", device.toJson(new JSONObject()));
        }
        return json;
    }
    
    /**
     * 获取报警时间戳
     * Gets the alarm timestamp
     * 
     * @return  报警时间戳   Alarm timestamp
     */
    public String getTimeStamp()
    {
        // The pattern includes milliseconds, for example "2024-01-02 03:04:05 678". With the
        // default time 0 the result is whatever formatDateTime makes of epoch zero.
        return CommonUtil.formatDateTime(time, "yyyy-MM-dd HH:mm:ss SSS");
    }
    
    /**
     * 获取告警时间
     * Get alarm times
     * 
     * @return 获取告警的时间值  Get alarm time value
     */
    public long getTime() {
        return time;
    }
    
    /**
     * 设置报警时间
     * Set the alarm time value of
     * 
     * @param time 要设置成的告警时间  to set the alarm time
     */
    public void setTime(long time) {
        this.time = time;
    }
    
    /**
     * hashCode uses name and device serial number but not time. Alarms that differ only in time
     * therefore share a hash, which stays consistent with equals because equals also compares
     * time.
     */
    @Override
    public int hashCode() {
        int hash = name.hashCode();
        hash += device.getSn().hashCode();
        return hash;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (obj instanceof Alarm) {
            Alarm that = (Alarm)obj;
            // Equality means the same time, the same name and the same device serial number. Alarm
            // state is not compared, so a "Normal" and an "Alarm" with matching time are equal.
            return isSameAlarm(that);
        }
        
        return false;
    }
    
    /**
     * 
     * 判断是否是相同报警
     *  Determine whether the same alarm
     *
     */
    public boolean isSameAlarm(Alarm that) {
        //1、判断输入参数 为null 抛异常
        //1、Judgment input parameters for null throw exception
        CommonUtil.ensureNotNull(that, "that");
        //2、判断输入参数中时间  另一个参数名字  设备sn为true 说明是相同报警
        //2、 Another parameter name device sn time of judgment input parameter is for true, indicates that the same alarm
        if ((this.time == that.time)
            && this.name.equals(that.name)
            && this.device.getSn().equals(that.device.getSn())) {
            return true;
        }
        
        //3、其他情况返回false
        //3、 in other cases return false
        return false;
    }
    
    /**
     * 判断是否为安防告警
     * Determine whether the alarm
     * 
     * @return 如果其告警状态为“Alarm”，则返回true；否则返回false
     * To state "Alarm", rather than returns true
     */
    public boolean isActivated() {
        return STATE_ALARM.equals(this.alarmState);
    }
    
    /**
     * isActivated and isRecovered are mutually exclusive, and setAlarmState forces exactly one of
     * them to be true.
     */
    public boolean isRecovered() {
        return STATE_NORMAL.equals(this.alarmState);
    }
    
    /**
     * Sets the alarm status
     * 设置告警状态
     * 
     * @param alarmState the meta alarmState
     * 要设置成的告警状态  to set the state alarm
     * @throws IllegalArgumentException  alarmState not "Normal" or "Alarm".
     */
    public void setAlarmState(String alarmState)
        throws IllegalArgumentException {
        // A switch on a String throws NullPointerException for null, so a null state fails here
        // before the IllegalArgumentException check. Only "Normal" and "Alarm" are accepted.
        switch (alarmState) {
            case STATE_NORMAL:
            case STATE_ALARM:
                this.alarmState = alarmState;
                break;
            default:
                throw new IllegalArgumentException("alarmState=" + alarmState);
        }
    }
}
