package com.huawei.smarthome.proxy.device;

/**
 * 数值类型
 * 
 */
public interface NumericType
{
    // 温度
    public static final String TEMPERATURE = "Temperature";

    // 湿度
    public static final String HUMIDITY = "Humidity";

    // 亮度
    public static final String LIGHT = "Light";

    // 电量
    public static final String ELECTRICITY = "Electricity";

    // 亮度
    public static final String DIMMING = "Dimming";

    // 开合度
    public static final String OPEN_LEVEL = "OpenLevel";

    // 音量
    public static final String RINGTONE = "Ringtone";

    // PM25指数
    public static final String PM25 = "PM25";

    //CO2指数
    public static final String CO2 = "CO2";
    
    // Voc:气感指数
    public static final String VOC = "VOC";

    // 紫外线
    public static final String ULTRAVIOLET = "Ultraviolet";

}
