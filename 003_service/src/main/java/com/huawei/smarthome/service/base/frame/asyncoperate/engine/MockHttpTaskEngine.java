/*
 * Test engine that never touches the network. It takes the Response stored on the task entity and
 * hands it to the listener that HttpProtocolStack holds, as if that response had arrived. The
 * entity and its Request must both be set first; otherwise the task receives handleError with
 * status 0. checkSuccess always returns false.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate.engine;

import com.huawei.smarthome.service.base.connectivity.HttpProtocolStack;
import com.huawei.smarthome.service.base.connectivity.Request;
import com.huawei.smarthome.service.base.connectivity.Response;
import com.huawei.smarthome.service.base.connectivity.ResponseListener;
import com.huawei.smarthome.service.base.frame.asyncoperate.ITask;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskError;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.utils.LogUtil;

public class MockHttpTaskEngine implements TaskEngine
{
    private static final String TAG = "MockHttpTaskEngine";
    
    private static volatile MockHttpTaskEngine mInstance = new MockHttpTaskEngine();
    
    public static MockHttpTaskEngine getDefault()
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
    
        //模拟发送并接收response，然后回调到上层TASK，进行消息的解析
        Response response = taskInfoEntity.getMockResponse();
        // A missing mock response is only logged, so the task gets no callback at all in this
        // case.
        if(null == response)
        {
            LogUtil.e(TAG, "null == mockResponse");
            return;
        }
        
        // The response goes to the stack's shared listener, not straight to this task. Matching it
        // back to a task is left to that listener.
        ResponseListener responseListener = HttpProtocolStack.getInstance().getResponseListener();
        if(null == responseListener)
        {
            task.handleError(0, new TaskError());
            LogUtil.e(TAG, "null == listener");
            return;
        }
        responseListener.onResponded(response);
    }
    
    /**
     * Always false, whatever status or response is passed in.
     */
    @Override
    public boolean checkSuccess(int statusCode, Object response, ITask task)
    {
        return false;
    }
}
