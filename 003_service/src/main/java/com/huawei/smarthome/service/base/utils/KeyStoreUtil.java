/*
 * Encrypts and decrypts byte arrays with RSA, using a key pair kept in the Android Keystore under
 * an alias the caller chooses. Before each operation, initKeyStore, and through it createNewKeys,
 * makes a key pair for the alias if none exists. The new pair takes its subject and validity dates
 * from a certificate bundled in the app assets. Encryption uses the public key of the alias's
 * certificate and decryption uses the matching private key, so data encrypted under one alias
 * decrypts only under that same alias. Every failure is logged and turned into a null return.
 */
package com.huawei.smarthome.service.base.utils;

import android.app.Application;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

/**
 * keyStore操作类
 */
public final class KeyStoreUtil {
    private static final String TAG = "KeyStoreUtil";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * PKCS#1 v1.5 padding means one doFinal call takes input only up to the key size minus 11
     * bytes. Longer input throws and the method returns null.
     */
    private static final String RSA_MODE_ECB = "RSA/ECB/PKCS1Padding";

    private static final String RSA = "RSA";

    /**
     * 公钥加密
     *
     * @param needEncryptWord 需要加密的数据
     * @param alias           公钥别名
     * @param application     application
     * @return byte[]
     */
    public static byte[] encryptString(byte[] needEncryptWord, String alias, Application application) {
        // Returns null for an empty alias, null input, or any exception, such as a missing key or
        // input that is too long.
        if (TextUtils.isEmpty(alias) || needEncryptWord == null) {
            return null;
        }
        // On API 18 and above, this makes sure a key pair exists for the alias before the keystore
        // is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            initKeyStore(alias, application);
        }
        byte[] vals = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);

            final Cipher cipher = Cipher.getInstance(RSA_MODE_ECB);
            // getCertificate returns null when no entry exists for the alias; the resulting
            // exception is caught and the method returns null.
            PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            vals = cipher.doFinal(needEncryptWord);
        } catch (Exception e) {
            LogUtil.e(TAG, "encryptString" + e.getMessage());
        }
        return vals;
    }

    /**
     * 私钥解密
     *
     * @param needDecryptWord 需要解密的数据
     * @param alias           别名
     * @param application     application
     * @return byte[]
     */
    public static byte[] decryptString(byte[] needDecryptWord, String alias, Application application) {
        if (TextUtils.isEmpty(alias) || needDecryptWord == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            initKeyStore(alias, application);
        }
        byte[] vals = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            final Cipher cipher = Cipher.getInstance(RSA_MODE_ECB);
            // Android Keystore entries take no password, so null is passed; the cast needs the
            // alias to hold a private key.
            final PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            vals = cipher.doFinal(needDecryptWord);
        } catch (Exception e) {
            LogUtil.e(TAG, "decryptString" + e.getMessage());
        }
        return vals;
    }

    /**
     * The load here only logs failures. createNewKeys opens and loads its own keystore instance.
     */
    private static void initKeyStore(String alias, Application application) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
        } catch (Exception e) {
            LogUtil.e(TAG, "initKeyStore" + e.getMessage());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            createNewKeys(alias, application);
        }
    }

    private static void createNewKeys(String alias, Application application) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);

            InputStream caInput = null;
            X509Certificate certificate = null;
            // A pair is generated only when the alias is absent, so later calls reuse the same
            // keys and earlier ciphertext stays decryptable.
            if (!keyStore.containsAlias(alias)) {
                KeyPairGeneratorSpec spec = null;
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                caInput = application.getAssets().open("config/IOM.cer");
                certificate = (X509Certificate) certificateFactory.generateCertificate(caInput);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Subject and validity come from the bundled certificate and the serial number
                    // is fixed at 1. Generating the pair stores it in the keystore under the
                    // alias.
                    spec = new KeyPairGeneratorSpec.Builder(application)
                            .setAlias(alias)
                            .setSubject(certificate.getSubjectX500Principal())
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(certificate.getNotBefore())
                            .setEndDate(certificate.getNotAfter())
                            .build();
                    KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA, ANDROID_KEY_STORE);
                    generator.initialize(spec);
                    generator.generateKeyPair();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "createNewKeys" + e.getMessage());
        }
    }
}
