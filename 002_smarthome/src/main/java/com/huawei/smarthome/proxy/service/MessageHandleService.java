/*
 * Dispatches JSON commands to plain handler objects by reflection. The constructor registers the
 * service with its bundle's MessageDispatcher at normal priority, and addMessageHandler maps a
 * service name to a handler object. processMessage splits CmdType at its last dot into a service
 * name and a method name. It then calls the handler's public method that takes the input and
 * output JSONObjects, and records any failure in the output's Status and FailReason fields.
 */
package com.huawei.smarthome.proxy.service;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.message.MessageDispatcher;
import com.huawei.smarthome.proxy.message.MessageProcessor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;

public class MessageHandleService implements MessageProcessor  {
    /**
     * Field names used in messages.
     */
    public static final String FAIL_REASON = "FailReason";
    public static final String SEQUENCE_ID = "SequenceId";
    public static final String CMD_TYPE = "CmdType";
    public static final String ERROR_STATUS = "Status";
    public static final String ERROR_STATUS_SUCCESS = "0";
    public static final String ERROR_STATUS_FAIL = "1";
    /**
     * Maps each service name to its handler object; addMessageHandler rejects duplicate names.
     */
    private Map<String, Object> serviceMap = new HashMap<String, Object>();
    private final LogService logger = LogServiceFactory.getLogService(MessageHandleService.class);
    private BundleContext context = null;

    
    public MessageHandleService(BundleContext context) {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance(context);
        // From this call on, the bundle's dispatcher can route messages to this object.
        dispatcher.addMessageHandler(this);
        this.context = context;
        logger.i("Create new instance for bundle name {0}.", context.getBundle().getSymbolicName());
    }
    @Override
    public int getPriority() {
        return NORMAL_PRIORITY;
    }

    @Override
    public boolean processMessage(JSONObject input, JSONObject output) {
        // optString yields an empty string for a missing CmdType; that string has no dot, so the
        // message is declined below.
        String cmdType = input.optString(CMD_TYPE);
        if (cmdType == null) {
            return false;
        }
        
        // CmdType has the form "<serviceName>.<methodName>"
        int seperatorIndex = cmdType.lastIndexOf('.');
        if (seperatorIndex == -1) {
            return false;
        }
        
        // CmdType and SequenceId are copied before the handler lookup, so they stay in the shared
        // output even when this processor then returns false.
        output.put(CMD_TYPE, cmdType);
        
        String sequenceId = input.optString(SEQUENCE_ID);
        if (sequenceId != null) {
            output.put(SEQUENCE_ID, sequenceId);
        }
        // With "Light.turnOn" the service is "Light" and the method is "turnOn". With "a.b.c" the
        // service is "a.b", because the split uses the last dot.
        String serviceName = cmdType.substring(0, seperatorIndex);
        String methodName = cmdType.substring(seperatorIndex + 1);
        
        Object handler = serviceMap.get(serviceName);
        if (handler == null) {
            logger.i("In bundle name {0} no service {1} found.", context.getBundle().getSymbolicName(), cmdType);
            return false;
        }
        
        try {
            // Only a public method taking two JSONObject parameters is found; a method of that
            // name with another signature leads to NoSuchMethod.
            Method method = handler.getClass().getMethod(methodName, JSONObject.class, JSONObject.class);
            method.invoke(handler, input, output);
        } catch (NoSuchMethodException e) {
            logger.e("NoSuchMethodException, cmdType={0}", cmdType);
            output.put(ERROR_STATUS, ERROR_STATUS_FAIL);
            output.put(FAIL_REASON, "NoSuchMethod");
        } catch (Throwable e) {
            logger.e("Fail to invoke method=" + cmdType, e);
            Throwable cause = e.getCause();
            if (cause instanceof JSONException) {
                output.put(ERROR_STATUS, ERROR_STATUS_FAIL);
                output.put(FAIL_REASON, "InvalideRequestData");
            } else {
                output.put(ERROR_STATUS, ERROR_STATUS_FAIL);
                output.put(FAIL_REASON, "ExceptionRaised");
            }
        }
        // Once a handler was found, true is returned whatever the invocation did, so the
        // dispatcher stops here even when Status records a failure.
        return true;
    }
    
    
    /**
     * Each service name may be registered once; a second registration throws and keeps the first
     * handler.
     */
    public  void addMessageHandler(String serviceName, Object handler) throws RuntimeException {
        if (serviceMap.containsKey(serviceName)) {
            throw new RuntimeException("Duplicated serviceName = " + serviceName + ", handler = " + handler);
        }
        serviceMap.put(serviceName, handler);
    }

}
