/*
 * Carries the random key part, the IV bytes and the Android SDK version used for login encryption.
 * Its static helpers make fresh key and IV bytes through RandomUtil, and they log and return null
 * when generation throws.
 */
package com.huawei.smarthome.service.user.bean;

import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.base.utils.RandomUtil;

/**
 * 用户登录信息加密实体类。
 *
 */
public class UserCipherEntity {

    private static final String TAG = "UserCipherEntity";

    /**
     * 变量名称：密码混淆值的key。
     */
    public static final String IVKEY = "ivKey";

    /**
     * 变量名称：密码混淆值加密后的key。
     */
    public static final String KEY_RANDOM_PART = "keyRandomPart";

    /**
     *  对应json中key，不能修改!!!
     */
    private byte[] keyRandomPart;

    /**
     *  对应json中key，不能修改!!!
     */
    private byte[] ivKey;

    /**
     * Android sdk版本
     */
    private int androidSdkVersion;

    public int getAndroidSdkVersion() {
        return androidSdkVersion;
    }

    public void setAndroidSdkVersion(int androidSdkVersion) {
        this.androidSdkVersion = androidSdkVersion;
    }

    public byte[] getKeyRandomPart() {
        return keyRandomPart;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later writes to that array show through
     * getKeyRandomPart.
     */
    public void setKeyRandomPart(byte[] keyRandomPart) {
        this.keyRandomPart = keyRandomPart;
    }

    public byte[] getIvKey() {
        return ivKey;
    }

    public void setIvKey(byte[] ivKey) {
        this.ivKey = ivKey;
    }

    /**
     * 功能描述：获取key随机数。
     *
     * @return byte[] 密码混淆值的key，失败时为null
     */
    public static byte[] genKey() {
        try {
            // The length 256 is fixed here, while genIVKey leaves the length to RandomUtil's
            // no-argument overload.
            byte[] key = RandomUtil.genRandom(256);
            return key;
        } catch (Exception e) {
            LogUtil.e(TAG, "get genkey faied", e);
        }
        // Reached only after an exception, so callers must handle a null key.
        return null;
    }

    /**
     * 功能描述：登录时获取随机数。
     *
     * @return byte[] 密码混淆值的iv，失败时为null
     */
    public static byte[] genIVKey() {
        try {
            byte[] ivKey = RandomUtil.genRandom();
            return ivKey;
        } catch (Exception e) {
            LogUtil.e(TAG, "get genIVKey faied", e);
        }
        return null;
    }
}
