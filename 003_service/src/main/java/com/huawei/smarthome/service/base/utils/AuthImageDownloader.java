/*
 * Downloads images for Universal Image Loader by opening an HTTP or HTTPS connection to the URI
 * and returning its body wrapped in a BufferedInputStream and a FlushedInputStream. The default
 * constructor uses a 5000 ms connect timeout and a 20000 ms read timeout. Every failure, from a
 * malformed URI to a connection or read error, is logged and returned as null instead of being
 * thrown.
 */
package com.huawei.smarthome.service.base.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 授权下载工具类
 *
 */
public class AuthImageDownloader extends BaseImageDownloader {
    public static final String TAG = "AuthImageDownloader";

    /**
     * AuthImageDownloader
     *
     * @param context Context
     */
    public AuthImageDownloader(Context context) {
        // Timeouts are in milliseconds: 5 s to connect and 20 s to read.
        this(context, 5000, 20000);
    }

    /**
     * AuthImageDownloader
     *
     * @param context        Context
     * @param connectTimeout connectTimeout
     * @param readTimeout    readTimeout
     */
    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    /**
     * getStreamFromNetwork
     *
     * @param imageUri String
     * @param extra    Object
     * @return InputStream
     * @throws IOException IOException
     */
    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        try {
            URL url = null;
            try {
                url = new URL(imageUri);
            } catch (MalformedURLException e) {
                // A malformed URI is logged and yields null rather than an exception.
                LogUtil.e(TAG, e);
                // Failed to download
                return null;
            }
            HttpURLConnection http;
            // The scheme is taken from the URI string; the HTTPS branch connects explicitly, while
            // the HTTP branch connects later, when getInputStream is called.
            if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
                http = (HttpsURLConnection) url.openConnection();
                http.setConnectTimeout(connectTimeout);
                http.setReadTimeout(readTimeout);
                http.connect();
            } else {
                http = (HttpURLConnection) url.openConnection();
            }
            // Applied to both branches; in the HTTP branch these are the only timeout settings,
            // and they take effect before getInputStream opens the connection.
            http.setConnectTimeout(connectTimeout);
            http.setReadTimeout(readTimeout);
            // The stream is returned open and is not closed here.
            InputStream inputStream = new FlushedInputStream(new BufferedInputStream(http.getInputStream()));
            LogUtil.d(TAG, "download image mediapath:" + imageUri);
            return inputStream;
        } catch (Exception e) {
            // Catching Exception turns I/O errors and cast failures alike into null, even though
            // the method declares IOException.
            LogUtil.e(TAG, "getStreamFromNetwork error");
            // Failed to download
            return null;
        }
    }
}
