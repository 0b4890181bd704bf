/*
 * Holds what one asynchronous task needs: the UspMessage to send, the engine that sends it, the
 * type used to parse the reply and how the UI prompt behaves. Each instance takes a process-wide
 * id from a shared counter and starts with the SDK engine, which just sends the UspMessage.
 * HttpConnectionTaskEngine reads the URL and method fields out of that same message, while
 * OSHttpsTaskEngine and MockHttpTaskEngine need a Request stored here instead. requestId is the
 * key TaskManager matches when it looks a task up by sequence number, and the UspMessage must be
 * set before execute or any engine runs.
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.connectivity.Request;
import com.huawei.smarthome.service.base.connectivity.Response;
import com.huawei.smarthome.service.base.frame.asyncoperate.engine.OSHttpsTaskEngine;
import com.huawei.smarthome.service.base.frame.asyncoperate.engine.SDKTaskEngine;
import com.huawei.smarthome.service.base.frame.asyncoperate.engine.TaskEngine;
import com.huawei.smarthome.service.base.proxy.ProxyManager;
import com.huawei.smarthome.service.base.proxy.itf.UserServiceProxy;
import com.huawei.smarthome.service.base.utils.MD5Util;
import com.huawei.smarthome.service.user.bean.LoginTokenEntity;
import com.huawei.usp.UspMessage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务信息类。
 */
public class TaskInfoEntity
{
    /**
     * 轻提示模式框的提示
     * 界面显示中不允许再操作，仅提示一次，超时自动取消，执行完毕清除轻提示类对象
     */
    public static final int TIP_MODE_ONCE = 1;
    
    /**
     * 轻提示模式框的提示
     * 界面显示中不允许再操作，周期性提示，执行完毕清除轻提示类对象
     */
    public static final int TIP_MODE_PERIODICITY = 2;
    
    /**
     * Shared by all instances so ids stay unique across threads. The constructor wraps it back to
     * 1, so handed-out ids stay in the range 1 to 999999.
     */
    private static AtomicInteger sIdGenerator = new AtomicInteger(1);
    
    private int id;
    
    private int msgType;
    
    private int requestType;
    
    /**
     * Both SDKTaskEngine and HttpConnectionTaskEngine read this message: the first sends it as is,
     * and the second pulls the URL and method code out of its fields.
     */
    private UspMessage uspMessage;
    
    /**
     * HttpConnectionTaskEngine passes this to fastjson to turn a successful response body into the
     * object given to handleSuccess. A null value leaves the choice of result type to fastjson.
     */
    private TypeReference<?> resultsType;
    
    /**
     * 序列号
     */
    private String requestId;
    
    /**
     * 关联网关
     */
    private String mSensorId;
    
    /**
     * 轻提示模式，默认模式为 ： 一次性提示
     */
    private int tipMode = TIP_MODE_ONCE;
    
    /**
     * 用户扩展字段
     */
    private Object tag;
    
    public Object getTag()
    {
        return tag;
    }
    
    public void setTag(Object tag)
    {
        this.tag = tag;
    }
    
    // 执行器，默认执行器为SDK
    private TaskEngine mTaskEngine;
    
    public TaskInfoEntity()
    {
        // The id is taken first and the wrap check comes after. For example, when 999999 is handed
        // out the counter reaches 1000000 and is reset, so the next task gets 1.
        id = sIdGenerator.getAndIncrement();
        if (sIdGenerator.get() >= 1000000)
        {
            sIdGenerator.set(1);
        }
        // Until setTaskEngine is called, the task is sent through the SDK engine, which only calls
        // uspMessage.send().
        mTaskEngine = SDKTaskEngine.getDefault();
    }
    
    /**
     * 网关是否需要在线标记，如果为true,表示用户在执行操作网关的行为，如果有必要则需要执行网关上线的处理
     */
    private boolean isNeedGatewayOnline;
    
    /**
     * 用户服务器是否需要在线标记，如果为true,表示用户在执行操作用户服务器的行为，如果有必要则需要执行用户服务器上线的处理
     */
    private boolean isNeedUserOnline;
    
    //https request
    private Request request;
    
    //https mock response
    private Response mockResponse;
    
    /**
     * <br>
     * 功能描述:
     * 
     * @return 获取已发送的报文
     */
    public UspMessage getUspMessage()
    {
        return uspMessage;
    }
    
    /**
     * <br>
     * 功能描述:
     * 
     * @param uspMessage 设定已发送的报文
     */
    public void setUspMessage(UspMessage uspMessage)
    {
        this.uspMessage = uspMessage;
    }
    
    /**
     * Chooses the engine from the message code. Codes 0, 1 and 37 keep the current engine. Any
     * other code gets an HTTPS Request built from message field 100 (URL), field 39 (body) and the
     * method from getHttpMethod, and the task is then switched to OSHttpsTaskEngine. The Request
     * carries this task's numeric id as its request id.
     */
    private void setOSHttpsTaskEngine(UspMessage uspMessage)
    {
        switch (uspMessage.getMsg())
        {
            // 这些消息保留默认执行器
            case 0:
            case 1:
            case 37:
                break;
        
            default:
            {
                UserServiceProxy userService = (UserServiceProxy)ProxyManager.getInstance().getServiceProxy(ProxyManager.USER_SERVICE_PROXY);
                // When no login token exists, the request is still built, but with an empty token
                // string.
                LoginTokenEntity info = userService.getLoginTokenEntity();
                String token = "";
                if (null != info)
                {
                    token = info.getAccess_token();
                }
                String url = uspMessage.getString(100);
                String httpMethod = getHttpMethod();
                String content = uspMessage.getString(39);
                Request request = new Request(url, httpMethod, content, token);
                request.setRequestId(id);
                
                //added with OSP header MSGHDL
                String userName = userService.getCurrentUserAccount();
                // The MSGHDL header holds the MD5 of the current account name. It is added only
                // when the name is non-empty, so an anonymous request has no such header.
                if(!TextUtils.isEmpty(userName))
                {
                    request.addHeader("MSGHDL", MD5Util.getMD5(userName));
                }
                
                // The Request must be stored before the engine switch, because OSHttpsTaskEngine
                // reports an error if getRequest returns null.
                setRequest(request);
                
                //use OSHttps engine
                setTaskEngine(OSHttpsTaskEngine.getDefault());
                break;
            }
        }
        
    }
    
    /**
     * <br>
     * 功能描述: 获取任务的编号
     * 
     * @return 任务编号
     */
    public int getId()
    {
        return id;
    }
    
    public int getMsgType()
    {
        return msgType;
    }
    
    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }
    
    public int getRequestType()
    {
        return requestType;
    }
    
    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }
    
    /**
     * Sends the UspMessage directly without going through mTaskEngine, so the engine set on this
     * task has no effect here.
     */
    public void execute()
    {
        uspMessage.send();
    }
    
    /**
     * <br>
     * 功能描述: 获取反序列化类型，解析获取的服务端数据在Task转化Entity中使用
     * 
     * @return 反序列化类型
     */
    public TypeReference<?> getResultsType()
    {
        return resultsType;
    }
    
    /**
     * <br>
     * 功能描述: 设置反序列化类型，解析获取的服务端数据在Task转化Entity中使用
     * 
     * @param resultsType 反序列化类型
     */
    public void setResultsType(TypeReference<?> resultsType)
    {
        this.resultsType = resultsType;
    }
    
    public String getRequestId()
    {
        return requestId;
    }
    
    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }
    
    /**
     * <br>
     * 功能描述: 获取网关是否需要在线标记
     * 
     * @return 网关是否需要在线标记
     */
    public boolean isNeedGatewayOnline()
    {
        return isNeedGatewayOnline;
    }
    
    /**
     * <br>
     * 功能描述: 设置网关是否需要在线标记，如果为true,表示用户在执行操作网关的行为，系统会根据实际情况判断是否执行网关上线操作
     * 
     * @param isNeedGatewayOnline 网关是否需要在线标记
     */
    public void setIsNeedGatewayOnline(boolean isNeedGatewayOnline)
    {
        this.isNeedGatewayOnline = isNeedGatewayOnline;
    }
    
    public String getSensorId()
    {
        return mSensorId;
    }
    
    public void setSensorId(String mSensorId)
    {
        this.mSensorId = mSensorId;
    }
    
    /**
     * <br>
     * 功能描述: 获取用户服务器是否需要在线标记
     * 
     * @return 用户服务器是否需要在线标记
     */
    public boolean isNeedUserOnline()
    {
        return isNeedUserOnline;
    }
    
    /**
     * <br>
     * 功能描述: 设置用户服务器是否需要在线标记，如果为true,表示用户在执行操作用户服务器的行为
     * 
     * @param isNeedUserOnline 用户服务器是否需要在线标记
     */
    public void setIsNeedUserOnline(boolean isNeedUserOnline)
    {
        this.isNeedUserOnline = isNeedUserOnline;
    }
    
    /**
     * <br>
     * 功能描述: 获取任务执行引擎
     * 
     * @return 任务执行引擎
     */
    public TaskEngine getTaskEngine()
    {
        return mTaskEngine;
    }
    
    /**
     * <br>
     * 功能描述: 设置任务执行引擎
     * 
     * @param taskEngine 任务执行引擎
     */
    public void setTaskEngine(TaskEngine taskEngine)
    {
        this.mTaskEngine = taskEngine;
    }
    
    /**
     * <br>
     * 功能描述: 获取轻提示模式
     * 
     * @return 轻提示模式
     */
    public int getTipMode()
    {
        return tipMode;
    }
    
    /**
     * <br>
     * 功能描述: 设置轻提示模式，默认模式：TaskInfoEntity.TIP_MODE_ONCE
     * 
     * @param tipMode 轻提示模式
     */
    public void setTipMode(int tipMode)
    {
        this.tipMode = tipMode;
    }
    
    public Request getRequest()
    {
        return request;
    }
    
    public void setRequest(Request request)
    {
        this.request = request;
    }
    
    public Response getMockResponse()
    {
        return mockResponse;
    }
    
    public void setMockResponse(Response mockResponse)
    {
        this.mockResponse = mockResponse;
    }

    /**
     * Maps the method code in message field 102 to an HTTP verb. A missing field reads as 3, which
     * gives GET. For example, 5 gives POST, 1 gives PUT, 2 gives DELETE, and 3 or any unlisted
     * value such as 7 gives GET. HttpConnectionTaskEngine uses the same field, with 3 also meaning
     * GET.
     */
    private String getHttpMethod()
    {
        int subType = uspMessage.getUint(102, 3);
        String httpMethod = "GET";
        switch (subType)
        {
            case 0:
            case 4:
            case 5:
            case 6:
                httpMethod = "POST";
                break;
                
            case 1:
                httpMethod = "PUT";
                break;

            case 2:
                httpMethod = "DELETE";
                break;
                
            case 3:
            default:
                break;
        }
        return httpMethod;
    }
    
}
