package com.huawei.smarthome.proxy.message;

import com.huawei.smarthome.api.message.IMessageProcessor;
import org.json.JSONObject;

/**
 * 本接口用于消息处理
 * <p>
 * 插件自身要使用消息处理功能应当实现本接口， 并使用@see MessageDispatcher. addMessageHandler(
 * MessageProcessor)方法将自身注册到systema.<br>
 * 插件需要使用其他插件提供的消息处理功能也应当实现本接口,并使用
 * 
 * @see MessageDispatcher. addMessageHandler( MessageProcessor)方法将自身注册到systema.
 *      将消息信息消息的方法包装为符合allInone
 *      网络管理框架的消息定义，再使用@see MessageDispatcher.addMessageHandler(
 *      MessageProcessor)方法将自身注册到systema
 * 
 */
public interface MessageProcessor extends IMessageProcessor {
    /**
     * High priority
     */
    public static final int HIGH_PRIORITY = 0;

    /**
     * Normla priority
     */
    public static final int NORMAL_PRIORITY = 100;

    /**
     * 消息处理的优先级，数值越小则优先级越大，每个插件应该定义不同的优先级.
     * 
     * @return 如上
     */
    public int getPriority();

    /**
     * 处理指定的消息，消息主体已解析为Json对象。
     * 
     * @param req
     *            需要处理的消息的Json表示,如果处理的消息为JSON格式的话, result跟req应该属于同一种对象
     * @param result
     *            消息处理的结果.
     * @return 如果完成了消息处理，则返回true；如果没有完成消息处理，则返回false，
     *         这时如果还有其他的处理对象，系统会继续打算执行另一个MessageProcessor的实现。
     */
    public boolean processMessage(JSONObject req, JSONObject result);
}
