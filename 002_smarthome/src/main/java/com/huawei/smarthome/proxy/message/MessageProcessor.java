package com.huawei.smarthome.proxy.message;

import com.huawei.smarthome.api.message.IMessageProcessor;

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
    // getPriority, processMessage(req, result), HIGH_PRIORITY and NORMAL_PRIORITY come from
    // IMessageProcessor: a lower priority value is offered the message first, and processMessage
    // returns true when it handled the message.
}
