/*
 * String names of operations that can be passed as operationName to Device.executeOperation.
 * Implementations compare them with String.equals; DeviceGateway, for example, acts on Reset and
 * Refresh.
 */
package com.huawei.smarthome.proxy.device;

/**
 * 设备操作
 */
public interface DeviceOperation
{
    /**
     * 用于某些设备查找对端设备的触发动作，如雪花人体传感器在触发此动作后，会主动发现并绑定监控摄像头
     */
    String FIND = "Find";
    
    /**
     * 将子设备从当前网关踢出的操作，只适用于子设备及网关
     */
    String KICK_OUT = "KickOut";
    
    /**
     * 刷新设备
     */
    String REFRESH = "Refresh";
    
    /**
     * 用于控制无线讯号以调试无线距离或重新组网，主要用于zigbee，如电开短路、人体传感器、墙壁开关等。
     */
    String SIGHAL = "Signal";
    
    /**
     * 恢复出厂设置，如摄像头、门锁、网关等。参数重置与恢复出厂设置稍微不同，一般是复位一些配置参数。
     */
    String RESET = "Reset";
    
    /**
     * 校准一般用于摄像头、人体传感器上的校准api，主要用于控制设备进行校准操作。
     */
    String CURRENT = "Current";
    
    /**
     * 开关类设备打开是操作
     */
    String TURN_ON = "TurnOn";
    
    /**
     * 开关类设备关闭时操作
     */
    String TURN_OFF = "TurnOff";

    /**
     * 开关类设别翻转操作
     */
    String TOGGLE = "Toggle";
    

    /**
     * 打开、开启设备
     */
    String OPEN = "Open";
    
    /**
     * 关闭、禁用设备
     */
    String CLOSE = "Close";
    
    /**
     * 停止
     */
    String STOP = "Stop";
    
    /**
     * 电子围栏的布防操作及报警设备布防
     */
    String ARM = "Arm";

    /**
     * 电子围栏的撤防操作及报警设备撤防
     */
    String DISARM = "Disarm";
    
    /**
     * 取消电子围栏报警
     */
    String CANCEL = "Cancel";
    
    /**
     * 设备使能操作的step up
     */
    String STEP_UP = "StepUp";
    
    /**
     * 设备参数操作的step down
     */
    String STEP_DOWN = "StepDown";

    /**
     * 空调遥控器学习模式
     */
    String IR_STUDY = "IRStudy";
    
    /**
     * 空调遥控器发送学习到的通用按键
     */
    String SEND_KEY = "SendKey";
    
    /**
     * 空调遥控器发送学习到的通用编码
     */
    String SEND_CODE = "SendCode";
    
    /**
     * Like every value here, Play and Next match only by exact, case-sensitive string comparison.
     */
    String PLAY = "Play";
    
    String NEXT = "Next";
    
}
