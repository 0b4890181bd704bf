/*
 * Holds the user id and serial number returned when a smart speaker is bound; userId reads 0 until
 * set.
 */
package com.huawei.smarthome.service.device.bean;

/**
 * 绑定智能音箱的响应内容
 */
public class SmartSpeakerBindResponseEntity {
    /**
     * The home user the speaker became, the one inviteUserDelete removes
     */
    private int userId;

    private String serialNumber;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
