package com.huawei.smarthome.api.message;

import java.util.Set;

import org.json.JSONObject;

/**
 * 插件消息的注册/发送/监听类，实现插件消息的统一管理
 * 插件消息定义策略：由各插件自定义。接收方自行解析msgCategory做自定义处理
 *
 */
public interface IMessageService {
    /**
     * 监听自定义的业务消息
     *
     * @param processor 自定义消息回调
     */
    void addMessageProcessor(IMessageProcessor processor);

    /**
     * 注销自定义消息监听
     *
     * @param processor 自定义消息回调
     */
    void removeMessageProcessor(IMessageProcessor processor);

    /**
     * 发送自定义消息
     *
     * @param category 自定义消息的消息类别
     * @param payload  自定义消息数据
     */
    void sendMessage(String category, JSONObject payload);

    /**
     * 异步发送自定义消息
     *
     * @param category 自定义消息类别
     * @param asyncMessage 自定义消息数据
     */
    int sendAsyncMessage(String category, JSONObject asyncMessage);

    /**
     * 异步发送自定义消息完成
     *
     * @param category 自定义消息类别
     * @param message 自定义消息数据
     * @param status 完成状态
     */
    void sendCompletedMessage(String category, JSONObject message, int status);

    /**
     * 定义并发送消息，由Notify发送
     *
     * @param category 消息类别
     * @param dataValue 消息数据
     * @return msg id,用于单独与其他驱动做消息匹配
     */
    int notifyEvent(String category, String dataValue);

    /**
     * 发送自定义消息
     *
     * @param category 自定义消息的消息类别
     * @param message  自定义消息数据
     * @param eventOptSet 发送事件选项
     */
    void sendMessage(String category, JSONObject message,
        Set<SendEventOption> eventOptSet);

    /**
     * 异步发送自定义消息
     *
     * @param category 自定义消息类别
     * @param message 自定义消息数据
     * @param eventOptSet 发送事件选项
     */
    int sendAsyncMessage(String category, JSONObject message,
        Set<SendEventOption> eventOptSet);

    /**
     * 发送异步自定义消息完成状态
     *
     * @param category 自定义消息类别
     * @param message 自定义消息数据
     * @param eventOptSet 发送事件选项
     * @param status 完成状态
     */
    void sendCompletedMessage(String category, JSONObject message,
        Set<SendEventOption> eventOptSet, int status);
}
