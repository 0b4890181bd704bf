/*
 * Fetches one URL with bearer-token and MSGHDL headers, streams a 200 response into a local file,
 * and reports through HttpListener. The call blocks for the whole transfer, bounded by 30-second
 * connect and read timeouts, so it must not run on Android's main thread. The stream, the file and
 * the connection are always released in the finally block through IOUtil.
 */
package com.huawei.smarthome.service.base.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file from the cloud with the user's token, telling a listener how it goes.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * Milliseconds, used for the connect and for each read: 30 seconds.
     */
    private static final int TIME_OUT = 30000;
    private static final int BUFFER_SIZE = 8192;
    /**
     * The context is not kept; instances hold no state.
     */
    public HttpUtil(Context context) {
    }

    /**
     * Runs synchronously. The listener gets onStart, onProgress in percent when the size is known,
     * then onSuccess, or onFailed with the HTTP status (0 for an I/O error).
     */
    public void getFileStreamFromUrl(String url, String token, String userMd5, String destPath,
                                     HttpListener listener) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            connection.setRequestProperty("MSGHDL", userMd5);
            // This call sends the request and waits for the status line.
            int status = connection.getResponseCode();
            // Only 200 counts. Any other status, even another 2xx, goes to onFailed without
            // onStart.
            if (HttpURLConnection.HTTP_OK != status) {
                LogUtil.e(TAG, "getFileStreamFromUrl status " + status);
                listener.onFailed(status);
                return;
            }
            listener.onStart();
            // This is -1 when the server sends no length, which turns progress reports off.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(destPath);
            byte[] buf = new byte[BUFFER_SIZE];
            // A long keeps received * 100 from overflowing; an int would wrap once about 21 MB had
            // arrived. Example: 4096 of 8192 bytes reports 50.
            long received = 0;
            for (int len; (len = in.read(buf)) != -1;) {
                out.write(buf, 0, len);
                received += len;
                if (total > 0) {
                    listener.onProgress((int) (received * 100 / total));
                }
            }
            out.flush();
            // Reached only after the stream ends and what was written has been flushed.
            listener.onSuccess();
        } catch (IOException e) {
            LogUtil.e(TAG, "getFileStreamFromUrl", e);
            // Status 0 marks an I/O failure; onStart may already have fired, and a partial file
            // may remain at destPath.
            listener.onFailed(0);
        } finally {
            IOUtil.closeSilently(in);
            IOUtil.closeSilently(out);
            IOUtil.disconnectSilently(connection);
        }
    }

    /**
     * 下载监听类
     */
    public interface HttpListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailed(int errCode);
    }
}
