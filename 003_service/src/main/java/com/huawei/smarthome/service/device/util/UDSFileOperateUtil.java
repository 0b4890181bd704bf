/*
 * Sends two kinds of HTTP request for stored files. One is a PUT that streams a local file to a
 * URL and reports the outcome through an HttpListener; the other is a DELETE whose Authorization
 * header is signed by the SDK service. The upload takes its Authorization and Date headers
 * ready-made from the caller, while the delete computes its signature from the method, URL and
 * date. Neither method keeps state between calls; each opens its own connection and disconnects it
 * in a finally block.
 */
package com.huawei.smarthome.service.device.util;

import android.content.Context;

import com.huawei.smarthome.service.base.utils.LogUtil;
import com.huawei.smarthome.service.sdkadapter.SdkServiceManager;
import com.huawei.smarthome.service.sdkadapter.itf.SdkService;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 *  上传文件到 URl 工具类
 */
public class UDSFileOperateUtil {
    private static final String TAG = "UploadFileUtil";

    /**
     * Given in milliseconds, as the HttpURLConnection timeout setters expect; it sets both upload
     * timeouts and the delete's connect timeout.
     */
    private static final int TIME_OUT = 30000;
    private static final String CHARSET = "utf-8"; // 设置编码

    /**
     * Only this exact status counts as an upload success; any other code, such as 201 or 204, goes
     * to onFailed with that code.
     */
    private static int UPLOAD_FILE_SUCCESS = 200;
    /**
     * Passed to onFailed when an exception, not an HTTP status, ends the upload, so callers can
     * tell it apart from any real status code.
     */
    private static int UNKNOWN_FAILED_REASON = 0;

    /**
     * 上传文件工具类
     *
     * @param requestUrl url 地址
     * @param file 上传文件
     * @param token 验证信息
     * @param uploadFileListener 上传结果监听器
     */
    public static void uploadFileToUrl(String requestUrl, File file, String token,
                                       HttpListener uploadFileListener, String date) {
        LogUtil.d(TAG, "requestUrl " + requestUrl);
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;

        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection)url.openConnection();

            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);

            conn.setDoInput(true);
            // Output must be enabled before getOutputStream can carry the PUT body.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Authorization", token);
            conn.setRequestProperty("Date", date);

            // The request is only sent when a file is given.
            if (file != null) {
                conn.connect();
                OutputStream outputSteam = conn.getOutputStream();
                dos = new DataOutputStream(outputSteam);

                // 实例化底层文件流对象
                is = new FileInputStream(file);

                // 一次最多读取1024个字节 lenth记录读取一次byte数组的长度
                int lenth = 0;
                byte[] bytes = new byte[1024];
                // read may fill fewer than 1024 bytes, so only the first lenth bytes of each chunk
                // are written.
                while ((lenth = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, lenth);
                }

                dos.flush();

                // getResponseCode completes the request and blocks until the server answers or the
                // read timeout expires.
                int resultCode = conn.getResponseCode();
                if (resultCode == UPLOAD_FILE_SUCCESS) {
                    uploadFileListener.onSuccess();
                } else {
                    uploadFileListener.onFailed(resultCode);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a timeout, ends in onFailed with the
            // unknown-reason code.
            LogUtil.e(TAG, e.getMessage());
            uploadFileListener.onFailed(UNKNOWN_FAILED_REASON);
        } finally {
            if (null != conn) {
                conn.disconnect();
                conn = null;
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != dos) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除录像文件
     * @param context 上下文
     * @param url url
     * @param date 日期
     * @return 值
     */
    public static int sendDeleteFileMsg(Context context, String url, boolean isLinkageDelete, String date) {
        // The url must use https, because the connection is cast to HttpsURLConnection.
        int rspCode = 200;
        LogUtil.d(TAG, "[uds file delete] start to delete uds file");
        HttpsURLConnection httpConn = null;
        try {
            URL aURL = new URL(url);
            httpConn = (HttpsURLConnection) aURL.openConnection();
            httpConn.setConnectTimeout(TIME_OUT);
            httpConn.setReadTimeout(10000);

            // init runs before signature on every call. The same date string goes into both the
            // Date header and the signature input.
            SdkService sdkService = SdkServiceManager.getInstance().getSdkService(context, 0);
            sdkService.init(context);
            httpConn.setRequestMethod("DELETE");
            httpConn.setRequestProperty("Date", date);
            String signature = sdkService.signature("DELETE", url, date, isLinkageDelete);
            httpConn.setRequestProperty("Authorization", signature);
            httpConn.setUseCaches(false);
            httpConn.connect();
            rspCode = httpConn.getResponseCode();
            LogUtil.d(TAG, "[uds record delete] connect to file url path resultCode: " + rspCode);

            // Integer division keeps only the status class: 204 becomes 2 and 404 becomes 4.
            rspCode = rspCode / 100;
        } catch (IOException exception) {
            LogUtil.e(TAG, "[uds file delete] delete uds file occur exception", exception);
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
                LogUtil.d(TAG, "[uds file delete] url connection closed");
            }
        }
        return rspCode;
    }

    /**
     * 上传监听类
     *
    */
    public interface HttpListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        /**
         * Receives the HTTP status for a non-200 response, or 0 when an exception ended the
         * upload.
         */
        void onFailed(int errCode);
    }
}
