package com.huawei.smarthome.api.storage;

import com.huawei.smarthome.api.exception.MsgException;

/**
 * 任务信息接口<br>
 */
public interface ITaskInfo
{
    
    /**
     * 获取成功率<br>
     * @return
     */
    String getRate();
    
    /**
     * 获取完成百分比<br>
     * @return
     */
    String getPercent();
    
    /**
     * 获取传输字节数<br>
     * @return
     */
    long getSize();
    
    /**
     * 获取文件信息<br>
     * @return
     */
    StorageObject getTarget();
    
    /**
     * 获取错误异常<br>
     * @return
     */
    MsgException getMsgException();
}
