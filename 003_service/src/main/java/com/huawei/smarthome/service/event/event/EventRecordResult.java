/*
 * Carries one int result, fixed at construction in a final field and read through getRecordResult.
 */
package com.huawei.smarthome.service.event.event;

/**
 * 上报记录事件结果
 */

public class EventRecordResult {
    private final int recordResult;

    public EventRecordResult(int recordResult) {
        this.recordResult = recordResult;
    }

    public int getRecordResult() {
        return recordResult;
    }
}
