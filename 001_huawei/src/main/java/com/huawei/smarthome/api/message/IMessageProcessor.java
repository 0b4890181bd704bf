package com.huawei.smarthome.api.message;

import org.json.JSONObject;

/**
 * 监听自定义消息，处理方法按优先级排序
 * LOCAL级别处理在框架内部启动；其余按优先级整型值的大小顺序处理
 * 处理过程中，如果任一IMessageProcessor返回true，则终止对该消息的后续处理
 *
 */
public interface IMessageProcessor {
    /**
     * 获取该监听器自定义的消息处理优先级
     *
     * @return 优先级数值
     */
    int getPriority();

    /**
     * 处理自定义消息
     *
     * @param message  原始消息数据
     * @param payload 自定义消息数据
     * @return 是否中止该消息的后续处理
     */
    boolean processMessage(JSONObject message, JSONObject payload);

    /**
     * Processors run in ascending order of this value, so 100 runs after HIGH_PRIORITY at 0.
     */
    int NORMAL_PRIORITY = 100;//优先级范围[0, Integer.MAX_VALUE]
    /**
     * Zero is the lowest allowed value, so no processor can run before this one.
     */
    int HIGH_PRIORITY = 0;//优先级数值越小表示优先级越高
}
