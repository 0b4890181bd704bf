package com.huawei.smarthome.api.message;

/**
 * 事件发送选项
 */
public enum SendEventOption {
    /**
     * 其他
     */
    OTHER,

    /**
     * 自动选择
     */
    DEFAULT,

    /**
     * 普通消息
     */
    MESSAGE,

    /**
     * 短信
     */
    SMS,

    /**
     * 邮箱
     */
    EMAIL
}
