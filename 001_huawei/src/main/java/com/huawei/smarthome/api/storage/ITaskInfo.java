/*
 * Read view of a task's progress, size, id and target; the string and target getters may throw
 * MsgException.
 */
package com.huawei.smarthome.api.storage;

import com.huawei.smarthome.api.exception.MsgException;

public interface ITaskInfo {
    String getPercent() throws MsgException;

    String getRate() throws MsgException;

    long getSize();

    String getFieldId();

    StorageObject getTarget() throws MsgException;
}
