package com.huawei.smarthome.api.storage;

/**
 * 获取任务信息的接口<br>
 */
public interface ITask
{
    /**
     * 获取任务信息接口<br>
     * @param id
     * @return
     */
    ITaskInfo getTaskInfo(String id);
}
