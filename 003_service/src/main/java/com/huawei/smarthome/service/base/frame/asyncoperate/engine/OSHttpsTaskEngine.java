/*
 * Sends a task's prepared Request through HttpProtocolStack. The task entity and its Request must
 * exist, as built by TaskInfoEntity for non-SDK message codes; otherwise the task receives
 * handleError with status 0. No result is handled here, and checkSuccess always returns false.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate.engine;

import com.huawei.smarthome.service.base.connectivity.HttpProtocolStack;
import com.huawei.smarthome.service.base.connectivity.Request;
import com.huawei.smarthome.service.base.frame.asyncoperate.ITask;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.utils.LogUtil;

public class OSHttpsTaskEngine implements TaskEngine
{
    private static final String TAG = "OSHttpsTaskEngine";
    
    private static volatile OSHttpsTaskEngine mInstance = new OSHttpsTaskEngine();
    
    public static OSHttpsTaskEngine getDefault()
    {
        return mInstance;
    }
    
    @Override
    public void execute(ITask task)
    {
        // The task must be non-null, because it is dereferenced before any check.
        TaskInfoEntity taskInfoEntity = task.getTaskInfoEntity();
        if(null == taskInfoEntity)
        {
            task.handleError(0, new TaskError());
            LogUtil.e(TAG, "null == taskInfoEntity");
            return;
        }
        
        Request request = taskInfoEntity.getRequest();
        if(null == request)
        {
            task.handleError(0, new TaskError());
            LogUtil.e(TAG, "null == request");
            return;
        }
    
        // This only hands the Request off. Any reply comes back through the stack's response
        // listener and not through this method.
        HttpProtocolStack.getInstance().sendRequest(request);
    }
    
    @Override
    public boolean checkSuccess(int statusCode, Object response, ITask task)
    {
        return false;
    }
}
