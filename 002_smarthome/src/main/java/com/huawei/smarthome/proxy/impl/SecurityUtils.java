/*
 * Both public methods build a new Cipher per call and get the key through getKey. getKey caches
 * the key together with the BundleContext it was loaded under, and reloads or creates it when that
 * context changes. decrypt2String accepts only what encrypt2String produced.
 */
package com.huawei.smarthome.proxy.impl;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.osgi.framework.BundleContext;

/**
 * Encrypts the configuration files' text: AES-256/GCM with a fresh 12-byte IV each time, written
 * as Base64(IV + ciphertext + tag). The key is made at random on first use and kept in the
 * bundle's data area ({@value #KEY_FILE}), beside the files it protects; without a started bundle
 * there is no key and both methods throw IllegalStateException. Empty text stays empty both ways.
 */
public final class SecurityUtils {
    private static final String KEY_FILE = "SecurityUtils.key";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int KEY_BITS = 256;

    private static final int IV_BYTES = 12;

    private static final int TAG_BITS = 128;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Cached key, valid only while keyContext is the current bundle context.
     */
    private static SecretKey key;

    private static BundleContext keyContext;

    private SecurityUtils() {
    }

    public static String encrypt2String(String plaintext) {
        if (plaintext == null || plaintext.isEmpty()) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_BYTES];
            // A new random IV on every call, so equal text encrypts differently each time; GCM
            // must not reuse an IV under one key.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, iv));
            // The result is the ciphertext with the 16-byte tag appended: 5 bytes of text give 12
            // + 5 + 16 = 33 bytes, or 44 Base64 characters.
            byte[] sealed = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(
                    ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    /**
     * @throws IllegalArgumentException when the text is not something encrypt2String wrote with
     *             this bundle's key
     */
    public static String decrypt2String(String ciphertext) {
        // Null, empty and all-whitespace input decrypt to an empty string; whitespace around the
        // text is ignored.
        if (ciphertext == null || ciphertext.trim().isEmpty()) {
            return "";
        }
        byte[] data;
        try {
            data = Base64.getDecoder().decode(ciphertext.trim());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("not encrypted text", e);
        }
        // At least 12 + 16 = 28 bytes are needed to hold the IV and the tag.
        if (data.length < IV_BYTES + TAG_BITS / 8) {
            throw new IllegalArgumentException("encrypted text too short");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, data, 0, IV_BYTES));
            byte[] plain = cipher.doFinal(data, IV_BYTES, data.length - IV_BYTES);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (javax.crypto.AEADBadTagException e) {
            throw new IllegalArgumentException("encrypted text does not match the key", e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("decryption failed", e);
        }
    }

    private static synchronized SecretKey getKey() {
        BundleContext context = Activator.getContext();
        if (context == null) {
            throw new IllegalStateException("no bundle context, no key");
        }
        // The context is compared by identity, so a restarted bundle's new context loads the key
        // again.
        if (key != null && keyContext == context) {
            return key;
        }
        File file = context.getDataFile(KEY_FILE);
        if (file == null) {
            throw new IllegalStateException("no data area for the key");
        }
        try {
            // Only a file of exactly 32 bytes is taken as the key. Otherwise a new key is made and
            // written over the file, after which text encrypted with the earlier key no longer
            // decrypts.
            if (file.isFile() && file.length() == KEY_BITS / 8) {
                key = new SecretKeySpec(Files.readAllBytes(file.toPath()), "AES");
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(KEY_BITS, RANDOM);
                key = generator.generateKey();
                Files.write(file.toPath(), key.getEncoded());
                // Clears read and write for everyone, then grants them back to the owner only.
                file.setReadable(false, false);
                file.setReadable(true, true);
                file.setWritable(false, false);
                file.setWritable(true, true);
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot read or make the key " + file, e);
        }
        // Recorded only after the key was read or written without error.
        keyContext = context;
        return key;
    }
}
