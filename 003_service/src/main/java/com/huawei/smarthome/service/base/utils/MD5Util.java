/*
 * Hashes UTF-8 text with MessageDigest and prints the 16-byte digest through Hex as 32 lowercase
 * characters.
 */
package com.huawei.smarthome.service.base.utils;

import com.huawei.smarthome.service.base.db.utils.Hex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public class MD5Util {
    private MD5Util() {
    }

    /**
     * The MD5 of the UTF-8 text, or null for null text.
     */
    public static String getMD5(String text) {
        if (null == text) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return new String(Hex.encodeHex(digest.digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected and is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
