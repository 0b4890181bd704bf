/*
 * Holds the signing and configuration logic shared by the media SDK services, and leaves init,
 * close and player creation to subclasses. Both signature overloads read the access key and secret
 * key from a static config table filled through setConfig. Each builds a newline-separated string
 * from the HTTP method, a time value and the URI path, then signs it with HMAC-SHA1 through
 * encrypt and sign. The two-argument form returns the URI with access key, expiry and signature
 * query parameters appended, and the four-argument form returns an authorization header value. The
 * keys must be set before signing, or both forms return null.
 */
package com.huawei.smarthome.service.sdkadapter.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.smarthome.service.base.utils.Base64Encoder;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.sdkadapter.itf.SdkMediaPlayer;
import com.huawei.smarthome.service.sdkadapter.itf.SdkService;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class SdkServiceBaseImpl implements SdkService
{
    private static final String TAG = "SdkServiceBaseImpl";

    private long mLastSignatureTime = 0;
    /**
     * 24 hours in milliseconds, 86,400,000, which fits in an int; it is added to the current time
     * to give the expiry.
     */
    private static final int SIGNATURE_EXPIRATION_TIME = 24 * 60 * 60 * 1000;

    /**
     * Static, so every service instance and subclass shares one table. Hashtable rejects null keys
     * and values, which is why getConfig and setConfig screen them out first.
     */
    private static Hashtable<String, String> mConfigs = new Hashtable<String, String>();

    @Override
    public abstract void init(Context context);

    @Override
    public abstract void close();

    /**
     * Produces a presigned URL. It returns null on a null argument, a missing key, a URI parse
     * failure or a failed HMAC.
     */
    @Override
    public String signature(String httpMethod, String uri)
    {
        if (httpMethod == null || uri == null)
        {
            LogUtil.d(TAG, "signature : httpMethod == null || uri == null");
            return null;
        }

        String accessKey = getConfig(AWS_ACCESS_KEY);
        String secretKey = getConfig(AWS_SECRET_KEY);
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(accessKey))
        {
            LogUtil.d(TAG, "signature : secretKey == null || accessKey == null");
            return null;
        }

        StringBuilder data = new StringBuilder();

        data.append(httpMethod).append("\n");
        // The second empty line is the content type slot, which the four-argument overload can
        // fill instead.
        data.append("\n");
        data.append("\n");

        Date date = new Date();
        mLastSignatureTime =  date.getTime();
        // The expiry is sent in seconds. For example, a current time of 1,000,000,000,000 ms plus
        // 86,400,000 gives 1,000,086,400,000, and dividing by 1000 gives 1,000,086,400.
        long msc = mLastSignatureTime + SIGNATURE_EXPIRATION_TIME;
        msc = msc / 1000;
        data.append(msc).append("\n");
        try
        {
            Uri sUri = Uri.parse(uri);
            String path = sUri.getPath();
            // Only the path is signed, so any host or query string in uri stays out of the string
            // to sign.
            data.append(path);

        }
        catch (Exception e)
        {
            LogUtil.d(TAG, "signature : Parse Uri Occur Exception, Message = " + e.getMessage());
            return null;
        }

        String stringToSign = data.toString();

        String signature = encrypt(stringToSign, secretKey, HMAC_SHA1_ALGORITHM);
        if (TextUtils.isEmpty(signature))
        {
            LogUtil.d(TAG, "signature : Url signature failed");
            return null;
        }

        // Percent-encodes the three Base64 characters that carry special meaning inside a query
        // string.
        signature = signature.replace("+", "%2B").replace("/", "%2F").replace("=", "%3D");

        StringBuilder result = new StringBuilder();

        result.append(uri);
        // If uri already contains the access key parameter name, it is returned unchanged, even
        // though a signature was just computed.
        if (!uri.contains(AWS_ACCESS_KEY))
        {
            result.append("?");
            result.append(AWS_ACCESS_KEY).append("=").append(accessKey);
            result.append("&").append(EXPIRTES).append("=").append(msc);
            result.append("&").append(SIGNATURE).append("=").append(signature);
        }

        return result.toString();
    }
    /**
     * Returns "AWS accessKey:signature" as a header value. The caller's date is signed as given in
     * the time slot, and addApplication puts the form content type into the content type slot.
     */
    @Override
    public String signature(String httpMethod, String uri,
                            String date, boolean addApplication)
    {
        if (httpMethod == null || uri == null)
        {
            LogUtil.d(TAG, "signature : httpMethod == null || uri == null");
            return null;
        }

        String accessKey = getConfig(AWS_ACCESS_KEY);
        String secretKey = getConfig(AWS_SECRET_KEY);
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(accessKey))
        {
            LogUtil.d(TAG, "signature : secretKey == null || accessKey == null");
            return null;
        }

        StringBuilder data = new StringBuilder();

        data.append(httpMethod).append("\n");
        data.append("\n");

        if (!addApplication)
        {
            data.append("\n");
        }
        else
        {
            data.append("application/x-www-form-urlencoded").append("\n");
        }
        // A null date is appended as the text "null", because StringBuilder does not reject it.
        data.append(date).append("\n");

        try
        {
            Uri sUri = Uri.parse(uri);
            String path = sUri.getPath();
            data.append(path);

        }
        catch (Exception e)
        {
            LogUtil.d(TAG, "signature : Parse Uri Occur Exception, Message = " + e.getMessage());
            return null;
        }

        String stringToSign = data.toString();

        String signature = encrypt(stringToSign, secretKey, HMAC_SHA1_ALGORITHM);
        if (TextUtils.isEmpty(signature))
        {
            LogUtil.d(TAG, "signature : Url signature failed");
            return null;
        }

        StringBuffer authorization = new StringBuffer();
        authorization.append("AWS ");
        authorization.append(accessKey);
        authorization.append(":");
        authorization.append(signature);
        return authorization.toString();
    }

    /**
     * Encodes data as UTF-8 and returns the Base64 MAC from sign, or null if encoding or signing
     * fails. Callers treat null or empty as failure.
     */
    public String encrypt(String data, String key, String algorithm)
    {
        String encrypt;
        try
        {
            encrypt = sign(data.getBytes("UTF-8"), key, algorithm);
        }
        catch (UnsupportedEncodingException e)
        {
            LogUtil.e(TAG, "UnsupportedEncodingException: " + e);
            return null;
        }

        return encrypt;
    }

    /**
     * Uses algorithm both as the Mac name and as the key spec name. Any exception, such as an
     * unknown algorithm or a null key, is logged and becomes null.
     */
    private String sign(byte[] data, String key, String algorithm)
    {
        try
        {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(), algorithm));
            String signature = Base64Encoder.encode(mac.doFinal(data));
            return signature;
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "Exception: " + e);
            return null;
        }
    }

    @Override
    public abstract SdkMediaPlayer createMediaPlayer();

    /**
     * Returns null for a null type or for a key that was never set.
     */
    @Override
    public String getConfig(String type)
    {
        if (type != null)
        {
            return mConfigs.get(type);
        }
        return null;
    }

    /**
     * Stores value under type and ignores a null type or value. puid is used only for the four ICE
     * turn keys, whose values also go to the USP configuration for that device.
     */
    @Override
    public void setConfig(String type, String value, int puid)
    {
        if (type == null || value == null)
        {
            return;
        }

        mConfigs.put(type, value);

        // ICE turn settings are also pushed into the USP configuration array 11
        if (type.equals(SdkService.ICE_TURN_ADDR))
        {
            UspCfg.arraySetString(UspSys.getInitialInstanceId(), 11, 0, puid, value);
        }
        else if (type.equals(SdkService.ICE_TURN_PORT))
        {
            UspCfg.arraySetString(UspSys.getInitialInstanceId(), 11, 1, puid, value);
        }
        else if (type.equals(SdkService.ICE_TURN_USER))
        {
            UspCfg.arraySetString(UspSys.getInitialInstanceId(), 11, 3, puid, value);
        }
        else if (type.equals(SdkService.ICE_TURN_PWD))
        {
            UspCfg.arraySetString(UspSys.getInitialInstanceId(), 11, 4, puid, value);
        }
    }

}
