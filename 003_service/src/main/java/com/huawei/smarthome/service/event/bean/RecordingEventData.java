/*
 * Holds the single result string of one recording action; SimpleCameraRecordInfo carries it.
 */
package com.huawei.smarthome.service.event.bean;

/**
 * 录像动作的结果数据
 */
public class RecordingEventData {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
