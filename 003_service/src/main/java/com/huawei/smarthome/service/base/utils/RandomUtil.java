/*
 * Draws random bytes or alphanumeric strings from one shared SecureRandom created when the class
 * loads.
 */
package com.huawei.smarthome.service.base.utils;

import java.security.SecureRandom;

/**
 * Random bytes and strings from SecureRandom.
 */
public class RandomUtil {
    private static final int DEFAULT_LENGTH = 16;
    /**
     * 62 characters, so nextInt(62) picks an index from 0 to 61 with equal chance and every
     * character is equally likely.
     */
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /**
     * 16 random bytes.
     */
    public static byte[] genRandom() {
        return genRandom(DEFAULT_LENGTH);
    }

    /**
     * A length of 0 gives an empty array; a negative length throws NegativeArraySizeException.
     */
    public static byte[] genRandom(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * Random letters and digits.
     */
    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
