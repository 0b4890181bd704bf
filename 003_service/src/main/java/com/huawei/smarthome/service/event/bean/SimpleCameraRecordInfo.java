/*
 * Immutable summary built once through the constructor: all three fields are final and there are
 * no setters. The RecordingEventData itself is held by reference, so its result can still change
 * through that object's own setter.
 */
package com.huawei.smarthome.service.event.bean;

/**
 * 一次成功录像的摘要：摄像头名称、开始时间和录像结果
 */
public class SimpleCameraRecordInfo {
    private final String deviceName;
    private final String startTime;
    private final RecordingEventData recordingEventData;

    public SimpleCameraRecordInfo(String deviceName, String startTime, RecordingEventData recordingEventData) {
        this.deviceName = deviceName;
        this.startTime = startTime;
        this.recordingEventData = recordingEventData;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getStartTime() {
        return startTime;
    }

    public RecordingEventData getRecordingEventData() {
        return recordingEventData;
    }
}
