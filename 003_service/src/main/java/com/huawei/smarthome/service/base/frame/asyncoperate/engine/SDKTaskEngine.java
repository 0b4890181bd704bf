/*
 * Default engine for every TaskInfoEntity: it sends the task's UspMessage and treats every result
 * as success. getDefault returns one eagerly created shared instance.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate.engine;

import com.huawei.smarthome.service.base.frame.asyncoperate.ITask;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.usp.UspMessage;

public class SDKTaskEngine implements TaskEngine
{
    private static final String TAG = "SDKTaskEngine";
    
    private static final SDKTaskEngine sSDKTaskEngine = new SDKTaskEngine();
    
    public static SDKTaskEngine getDefault()
    {
        return sSDKTaskEngine;
    }
    
    @Override
    public void execute(ITask task)
    {
        // A null task or entity is only logged, and the task gets no callback.
        if (task == null || task.getTaskInfoEntity() == null)
        {
            LogUtil.e(TAG, "execute failed, ITask:\"" + task + ", TaskInfoEntity:"
                + ((task == null) ? "NULL" : task.getTaskInfoEntity()));
            return;
        }
        
        TaskInfoEntity taskInfoEntity = task.getTaskInfoEntity();
        // Expects setUspMessage to have been called on the entity, because the message is used
        // here without a null check.
        UspMessage uspMessage = taskInfoEntity.getUspMessage();
        uspMessage.send();
    }
    
    @Override
    public boolean checkSuccess(int statusCode, Object response, ITask task)
    {
        // Always true, whatever status or response is passed in.
        return true;
    }
    
}
