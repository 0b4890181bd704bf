/*
 * Holds a login captcha: the cookie of the request, the image bytes and the code the user typed.
 */
package com.huawei.smarthome.service.user.bean;

/**
 * 登录验证码对象
 *
 */
public class VerifyCodeEntity {
    /**
     * 请求验证的cookie
     */
    private String cookie;

    /**
     * 验证码图片字节数组
     */
    private byte[] imgBytes;

    /**
     * 用户输入验证码
     */
    private String verifyCode;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public byte[] getImgBytes() {
        if (imgBytes == null) {
            return null;
        }
        // Returns a copy so callers cannot alter the stored image; null stays null.
        return imgBytes.clone();
    }

    public void setImgBytes(byte[] data) {
        if (data == null) {
            imgBytes = null;
        } else {
            // Copies the input so later changes to the caller's array do not reach the stored
            // image.
            this.imgBytes = data.clone();
        }
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
