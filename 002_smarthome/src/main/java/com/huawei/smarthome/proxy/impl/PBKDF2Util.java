package com.huawei.smarthome.proxy.impl;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Derives a hex string from a password with PBKDF2-HMAC-SHA1, 5000 iterations and 256-bit output.
 * The result is the salt in hex followed by the hash in hex. encrypt(password) draws a fresh
 * random 8-byte salt, while encrypt(password, salt) uses the caller's salt, which lets Activator
 * derive the same token from the same challenge code.
 */
public class PBKDF2Util {

    private static final LogService logger = LogServiceFactory
            .getLogService(PBKDF2Util.class);

    private static final String PBKDF2_ALGORITHOM = "PBKDF2WithHmacSHA1";
    private static final String DYNAMIC_RANDOM_ALGORITHOM = "SHA1PRNG";
    private static final int SHA1_LEN = 256;
    private static final int SALT_SIZE = 8;
    private static final int SAVED_PASSWORD_LEN = 80;
    private static final int SALT_HEX_LEN = 16;
    private static final int ITERATIONS = 5000;

    /**
     * Each call returns a new 8-byte salt from SHA1PRNG and throws if that algorithm is
     * unavailable.
     */
    public static byte[] getSalt() throws NoSuchAlgorithmException {
        SecureRandom sr = SecureRandom.getInstance(DYNAMIC_RANDOM_ALGORITHOM);
        byte[] salt = new byte[SALT_SIZE];
        sr.nextBytes(salt);
        return salt;
    }

    public static String encrypt(String password, byte[] salt) {
        // A null, empty or whitespace-only password, or a null salt, gives null.
        if (null == password || "".equals(password.trim()) || salt == null) {
            logger.i("encrypt:password is empty or salt is null.");
            return null;
        }
        String hashStr = null;
        try {
            char[] chars = password.toCharArray();
            // The key length is in bits: 256 bits is 32 bytes, which is 64 hex characters.
            PBEKeySpec spec = new PBEKeySpec(chars, salt, ITERATIONS, SHA1_LEN);
            SecretKeyFactory skf = SecretKeyFactory
                    .getInstance(PBKDF2_ALGORITHOM);
            byte[] hash = skf.generateSecret(spec).getEncoded();
            hashStr = toHex(hash);
        } catch (Exception e) {
            logger.e("encrypt:encrypt error", e);
        }
        // An 8-byte salt gives 16 hex characters here, followed by the 64-character hash.
        return toHex(salt) + hashStr;
    }

    public static String encrypt(String password) {
        try {
            byte[] salt = getSalt();
            String enPsw = encrypt(password, salt);
            if (enPsw == null) {
                return null;
            }
            // The salt is already prepended inside encrypt(password, salt). With an 8-byte salt
            // that gives 16 + 64 = 80 hex characters.
            return enPsw;
        } catch (NoSuchAlgorithmException e) {
            logger.e(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Output is uppercase and left-padded with zeros to two characters per byte, because
     * BigInteger drops leading zeros; bytes 00 0A give 10, then "A", padded by 3 to "000A".
     */
    public static String toHex(byte[] array) {
        BigInteger bi = new BigInteger(1, array);
        String hex = bi.toString(16).toUpperCase();
        int paddingLength = (array.length * 2) - hex.length();
        if (paddingLength > 0) {
            return String.format("%0" + paddingLength + "d", 0) + hex;
        } else {
            return hex;
        }
    }
}
