/*
 * Scene message channels. Each constant holds a lowercase string value, and the lookup turns such
 * a string back into its constant.
 */
package com.huawei.smarthome.api.scene;

/**
 * 场景消息类型
 *
 */
public enum MessageType {
    MESSAGE("message"),
    SMS("sms"),
    EMAIL("email");

    private String value;

    /**
     * MessageType
     *
     * @param value value
     */
    MessageType(String value) {
        this.value = value;
    }

    /**
     * getValue
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * createMessageType
     *
     * @param value value
     * @return value
     */
    public static MessageType createMessageType(String value) {
        // An empty string gives null without scanning; a null argument throws NullPointerException
        // at this call.
        if (value.isEmpty()) {
            return null;
        }
        for (MessageType s : values()) {
            // The match ignores case, so "Sms" yields SMS; any unmatched string falls through to
            // null.
            if (s.getValue().equalsIgnoreCase(value)) {
                return s;
            }
        }
        return null;
    }
}
