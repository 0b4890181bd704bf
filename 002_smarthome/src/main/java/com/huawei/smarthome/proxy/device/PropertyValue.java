package com.huawei.smarthome.proxy.device;

/**
 * 设备属性状态常量，如设备在线，离线等
 * Definition of constants for device property values.
 * 
 */
public interface PropertyValue
{
    //未知
    //Unknow status
    String UNKNOW = "Unknow";
    
    
    
    //正常状态
    //Normal status
    String MODE_NORMAL = "Normal";
    
    //设备添加模式
    //Adding mode status
    String MODE_ADDING = "Adding";
    
    //设备删除模式
    //Removing status 
    String MODE_REMOVING = "Removing";
    
    
    
    //ON状态
    //On status
    String STATE_ON = "On";
    
    //OFF状态
    //Off status
    String STATE_OFF = "Off";

    //开窗状态
    //Open towards window status
    String STATE_OPEN = "Open";

    //关窗状态
    //Close window status
    String STATE_CLOSE = "Close";
    
    //停止状态
    //stop status
    String STATE_STOP = "Stop";
    
    //安防布防状态
    //alarm on status
    String STATE_ARM = "Arm";
    
    //安防撤防状态
    //alarm turn off status
    String STATE_DISARM = "Disarm";
    
    //安防正常状态
    //alarm normal status
    String STATE_NORMAL = "Normal";
    
    //安防报警状态
    //alarm detected status
    String STATE_ALARM = "Alarm";

    //设备正在学习指令状态
    //learning instruction status
    String STATE_STUDYING = "Studying";

    //设备学习指令成功状态
    //learn instruction success status
    String STATE_STUDY_SUCCESS = "StudySuccess";

    //指令学习失败
    //learn instruction fail status
    String STATE_STUDY_FAILED = "StudyFailed";

    //控制成功
    //control success status
    String STATE_CONTROL_SUCCESS = "ControlSuccess";

    //控制失败
    //control fail status
    String STATE_CONTROL_FAILED = "ControlFailed";
}
