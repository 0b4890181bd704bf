/*
 * Encodes bytes as standard Base64 with Android's NO_WRAP flag, so long input yields one unbroken
 * line; 3 bytes become 4 characters.
 */
package com.huawei.smarthome.service.base.utils;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line.
 */
public class Base64Encoder {
    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
