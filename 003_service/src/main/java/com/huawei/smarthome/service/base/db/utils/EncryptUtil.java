/*
 * Computes an HMAC-SHA256 of the input with one fixed key and returns it as hex text, or null if
 * any step throws, including a null input.
 */
package com.huawei.smarthome.service.base.db.utils;

import com.huawei.smarthome.service.base.utils.LogUtil;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密类
 */
public class EncryptUtil {
    /**
     * Every digest depends on this key, so changing it changes every result produced before.
     */
    private static final String SHA256_KEY = "PLACEHOLDER_HMAC_KEY";

    /**
     * Only static use is intended; the private constructor blocks instances.
     */
    private EncryptUtil() {
        super();
    }

    public static String encryptHmacSHA256(String passwd) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(SHA256_KEY.getBytes("UTF-8"), "HmacSHA256");
            mac.init(secretKey);
            byte[] digest = mac.doFinal(passwd.getBytes("UTF-8"));
            // Each digest byte becomes two hex characters, so the 32-byte HMAC gives 64
            // characters.
            char[] hex = Hex.encodeHex(digest);
            return new String(hex);
        } catch (Exception e) {
            LogUtil.e("EncryptUtil", "encryptHmacSHA256 Exception" + e.getLocalizedMessage());
            return null;
        }
    }
}
