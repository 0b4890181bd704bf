package com.huawei.smarthome.service.device.itf;

/**
 * DeviceService 中有关属性类型的描述数据
 */
public interface DeviceServicePropertyDataType {
    /**
     * 整数
     */
    String INT = "int";

    /**
     * 浮点型
     */
    String DECIMAL = "Decimal";

    /**
     * 字符串
     */
    String STRING = "String";

    /**
     * 布尔
     */
    String BOOLEAN = "Boolean";

    /**
     * 字节
     */
    String BYTE = "Byte";

    /**
     * 日期类型
     */
    String DATE_TIME = "DateTime";

    /**
     * 原生类型
     */
    String RAW_TYPE = "RawType";

    /**
     * 百分比
     */
    String PERCENT_TYPE = "PercentType";

    /**
     * 摄氏温度
     */
    String TEPERATURE = "Temperature";

    /**
     * 相对湿度
     */
    String HUMIDITY = "Humidity";

    /**
     * 开/关
     */
    String ON_OFF_TYPE = "OnOffType";

    /**
     * 开/关（ON）
     */
    String ON_OFF_TYPE_VALUE_ON = "ON";

    /**
     * 开/关（OFF）
     */
    String ON_OFF_TYPE_VALUE_OFF = "OFF";

    /**
     * 开/合
     */
    String OPEN_CLOSE_TYPE = "OpenClosedType";

    /**
     * 开(OPEN)
     */
    String OPEN_CLOSE_TYPE_VLAUE_OPNE = "OPEN";

    /**
     * 合 (CLOSE)
     */
    String OPEN_CLOSE_TYPE_VLAUE_CLOSE = "CLOSE";

    /**
     * 感应器的运动状态
     */
    String MOTION_STATE = "MotionState";

    /**
     * 正常 (0)
     */
    String MOTION_STATE_VLAUE_NORMAL = "0";

    /**
     * 停止 (1)
     */
    String MOTION_STATE_VLAUE_STOP = "1";

    /**
     * 移动 (2)
     */
    String MOTION_STATE_VLAUE_MOVE = "2";

    /**
     * 感应器告警状态
     */
    String ALARM_STATE = "AlarmState";

    /**
     * 正常（0）
     */
    String ALARM_STATE_VLAUE_NORMAL = "0";

    /**
     * 告警（1）
     */
    String ALARM_STATE_VLAUE_ALARM = "1";

    /**
     * 火灾感应器状态
     */
    String FIRE_ALARM_STATE = "FireAlarmState";

    /**
     * 正常（0）
     */
    String FIRE_ALARM_STATE_VLAUE_NORMAL = "0";

    /**
     * 告警（1）
     */
    String FIRE_ALARM_STATE_VLAUE_ALARM = "1";

    /**
     * 发生火灾（2）
     */
    String FIRE_ALARM_STATE_VLAUE_FIREALARM = "2";

    /**
     * 窗帘状态 PlayPauseType
     */
    String PLAY_PAUSE_TYPE = "PlayPauseType";

    /**
     * 暂停 （0）
     */
    String PLAY_PAUSE_TYPE_VLAUE_PAUSE = "0";

    /**
     * 播放 （1）
     */
    String PLAY_PAUSE_TYPE_VLAUE_PLAY = "1";

    /**
     * 上下
     */
    String TYPE_UP_DOWN = "UpDown";

    /**
     * 下
     */
    String TYPE_UP_DOWN_VLAUE_DOWN = "0";

    /**
     * 上
     */
    String TYPE_UP_DOWN_VLAUE_UP = "1";

    /**
     * 彩色类型
     */
    String HSB_TYPE = "HSBType";
}
