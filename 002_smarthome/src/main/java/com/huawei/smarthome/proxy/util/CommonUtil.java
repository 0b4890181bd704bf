/*
 * Stateless static helpers. The hex pair round-trips, since hexString2Bytes accepts what
 * bytes2HexString writes. The two list writers turn Java lists into JSON arrays item by item and
 * keep nulls in their positions.
 */
package com.huawei.smarthome.proxy.util;

import com.huawei.smarthome.proxy.util.json.JSONConverter;
import com.huawei.smarthome.proxy.util.json.JSONCreator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small helpers shared by the proxy: argument checks, date and hex formatting, JSON lists.
 */
public final class CommonUtil {
    /**
     * Indexed by a 4-bit value: 11 gives 'B'.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private CommonUtil() {
    }

    /**
     * @throws NullPointerException naming the argument when it is null
     */
    public static void ensureNotNull(Object value, String name) throws NullPointerException {
        if (value == null) {
            throw new NullPointerException(name + " should not be null");
        }
    }

    /**
     * Formats a time in the default time zone.
     *
     * @param millis milliseconds since the epoch
     * @param pattern a SimpleDateFormat pattern
     */
    public static String formatDateTime(long millis, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; an invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Parses hex text, two digits a byte, either case; white space between digits is ignored.
     *
     * @throws IllegalArgumentException on an odd number of digits or a character that is not hex
     */
    public static byte[] hexString2Bytes(String hex) {
        ensureNotNull(hex, "hex");
        // Whitespace anywhere is dropped first: "0a 1B" becomes "0a1B" and then the bytes 0x0A and
        // 0x1B. An empty string gives an empty array.
        String digits = hex.replaceAll("\\s", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        byte[] result = new byte[digits.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Character.digit returns -1 for a character that isn't hex, which the check below
            // rejects.
            int hi = Character.digit(digits.charAt(2 * i), 16);
            int lo = Character.digit(digits.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            // "1B" gives hi 1 and lo 11, so (1 << 4) | 11 = 27.
            result[i] = (byte) ((hi << 4) | lo);
        }
        return result;
    }

    /**
     * Writes len bytes of buffer from off as upper-case hex, two digits a byte, no separators.
     */
    public static String bytes2HexString(byte[] buffer, int off, int len) {
        ensureNotNull(buffer, "buffer");
        // len 0 with off equal to the length passes and gives an empty string.
        if (off < 0 || len < 0 || off + len > buffer.length) {
            throw new IndexOutOfBoundsException("off=" + off + ", len=" + len + ", length=" + buffer.length);
        }
        char[] chars = new char[len * 2];
        for (int i = 0; i < len; i++) {
            // Masked so a negative byte maps into 0..255: -1 becomes 255, written "FF".
            int b = buffer[off + i] & 0xff;
            chars[2 * i] = HEX_DIGITS[b >>> 4];
            chars[2 * i + 1] = HEX_DIGITS[b & 0x0f];
        }
        return new String(chars);
    }

    /** Null-safe: two nulls are equal, a null and a string are not. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whether this runs on Android (a Dalvik or ART virtual machine). */
    public static boolean isAnroidOs() {
        String vmName = System.getProperty("java.vm.name", "");
        String vendor = System.getProperty("java.vendor", "");
        // Either the VM name or the vendor is enough to count as Android.
        return vmName.contains("Dalvik") || vendor.contains("Android");
    }

    /**
     * Puts the list under key as an array of the items' JSON objects; a null list puts nothing.
     */
    public static void putJsonList(JSONObject json, String key, List<? extends JSONCreator> list) {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (JSONCreator item : list) {
            // Null items become JSON null, so array positions match the list's.
            array.put(item == null ? JSONObject.NULL : item.toJson(new JSONObject()));
        }
        json.put(key, array);
    }

    /**
     * Puts the list under key as an array of the converter's values; a null list puts nothing.
     */
    public static <T> void putObjectList(JSONObject json, String key, List<T> list,
            JSONConverter<? super T> converter) {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (T item : list) {
            // A null item never reaches the converter, and a null result is stored as JSON null
            // too.
            Object value = item == null ? null : converter.toJson(item);
            array.put(value == null ? JSONObject.NULL : value);
        }
        json.put(key, array);
    }
}
