/*
 * Holds a camera access token and its lifetime from a token reply; both stay empty (null and 0)
 * until set.
 */
package com.huawei.smarthome.service.device.bean;

/**
 * 摄像头访问令牌的响应内容
 */
public class IPCTokenEntity {
    private String accessToken;

    /**
     * 令牌有效期, in seconds
     */
    private int expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Example: 3600 means the token lasts one hour.
     */
    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
