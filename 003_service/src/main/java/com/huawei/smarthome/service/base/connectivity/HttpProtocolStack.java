/*
 * Sends one HTTP request at a time, synchronously, over HttpURLConnection and passes the result to
 * one shared listener. sendRequest opens the connection, applies five-second connect and read
 * timeouts, copies the request headers, writes the body, then reads status, body and headers into
 * a Response, logs both sides and hands the Response to the ResponseListener set by
 * setResponseListener. The single instance is created when the class loads; init stores the
 * Context, which is only passed on to getHttpConnection. A null or empty URL, or a connection that
 * cannot be opened, ends the call with no listener call.
 */
package com.huawei.smarthome.service.base.connectivity;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.smarthome.service.base.utils.IOUtil;
import com.huawei.smarthome.service.base.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpProtocolStack {
    protected static final String TAG = "HttpProtocolStack";
    /**
     * Created at class load, so getInstance never returns null.
     */
    private static volatile HttpProtocolStack mInstance = new HttpProtocolStack();
    private static final int BUFFER_SIZE = 1024;
    private static final int DEFAULT_TIMEOUT_MS = 5000;
    private Context mContext;
    /**
     * One listener for the whole stack; setting another replaces it, and each response goes to
     * whichever is set when it arrives.
     */
    private ResponseListener mResponseListener;

    public static HttpProtocolStack getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.mResponseListener = responseListener;
    }

    public ResponseListener getResponseListener() {
        return mResponseListener;
    }

    /**
     * Blocks the calling thread for the whole exchange, bounded by the connect timeout and a read
     * timeout per read.
     */
    public void sendRequest(Request request) {
        LogUtil.d(TAG, "sendRequest: " + request.toString());

        // 无效URL
        String url = request.getUrl();
        // Returning here sends nothing to the listener, so the caller gets no response at all.
        if (TextUtils.isEmpty(url)) {
            LogUtil.d(TAG, "sendRequest TextUtils.isEmpty(url)");
            return;
        }

        // 建立连接
        HttpURLConnection connection = getHttpConnection(mContext, url);
        if (null == connection) {
            LogUtil.d(TAG, "sendRequest failed to setup connection to server");
            return;
        }
        // Timeouts and headers must be set before the connection is made, which happens at
        // getOutputStream in writeStream or getResponseCode in readStream; that is why both come
        // first.
        connection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
        connection.setReadTimeout(DEFAULT_TIMEOUT_MS);

        // 设置消息头
        addHeaderField(connection, request);

        // 写入消息体 并 发送
        writeStream(connection, request);
        logRequest(request);

        // 读取消息体 并 放入到Response对象
        Response response = readStream(connection);
        // Copies the request id so a listener shared by many requests can match the response to
        // its request.
        response.setDestinationId(request.getRequestId());
        // getHttpResponseHeader always builds a HashMap, so this cast holds.
        response.setHeaders((HashMap<String, String>) getHttpResponseHeader(connection));
        logResponse(response);
        // Also reached after readStream caught an IOException; the Response then holds only what
        // was read before the failure.
        if (null != mResponseListener) {
            mResponseListener.onResponded(response);
        }

        // 关闭连接
        IOUtil.disconnectSilently(connection);
    }

    /**
     * A null header map means no custom headers; a name set twice keeps the later value.
     */
    private void addHeaderField(HttpURLConnection connection, Request request) {
        HashMap<String, String> header = request.getHeaders();
        if (null == header) {
            LogUtil.d(TAG, "addHeaderField null == header");
            return;
        }
        for (String headerName : header.keySet()) {
            connection.setRequestProperty(headerName, header.get(headerName));
        }
    }

    /**
     * Protected so a subclass can supply its own connection; openConnection does not connect yet,
     * and a malformed URL, being an IOException, yields null.
     */
    protected HttpURLConnection getHttpConnection(Context context, String url) {
        try {
            URL httpUrl = new URL(url);
            return (HttpURLConnection) httpUrl.openConnection();
        } catch (IOException e) {
            LogUtil.e(TAG, "getHttpConnection, get IOException: ", e);
        }

        return null;
    }

    /**
     * Output is enabled only when there is a body, so a request without a body never opens the
     * output stream.
     */
    private void writeStream(HttpURLConnection connection, Request request) {
        DataOutputStream dataOutputStream = null;
        OutputStream outputStream = null;
        try {
            connection.setDoInput(true);
            if (!TextUtils.isEmpty(request.getBody())) {
                connection.setDoOutput(true);
            }

            // 请求方式
            connection.setRequestMethod(request.getMethod());

            if (!TextUtils.isEmpty(request.getBody())) {
                connection.setDoOutput(true);

                // 写入body体
                outputStream = connection.getOutputStream();
                dataOutputStream = new DataOutputStream(outputStream);

                // 字节流的写入
                dataOutputStream.writeBytes(request.getBody());
                // An IOException from this block is logged and swallowed; sendRequest still goes
                // on to readStream.
                dataOutputStream.flush();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "writeStream get IOException", e);
        } finally {
            IOUtil.closeSilently(outputStream);
            IOUtil.closeSilently(dataOutputStream);
        }
    }

    /**
     * getResponseCode performs the connect if writeStream did not; status 400 and above read the
     * error stream, lower codes the normal stream.
     */
    private Response readStream(HttpURLConnection connection) {
        InputStream inputStream = null;
        Response response = new Response();
        try {
            // 状态码
            response.setStatusCode(connection.getResponseCode());
            response.setMessage(connection.getResponseMessage());

            // 读取响应
            if (response.getStatusCode() >= 400) {
                // getErrorStream can return null when the server sent no error body; reading the
                // wrapped null then throws IOException, caught below, leaving the body unset.
                inputStream = new BufferedInputStream(connection.getErrorStream());
            } else {
                inputStream = new BufferedInputStream(connection.getInputStream());
            }
            ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
            byte[] buf = new byte[BUFFER_SIZE];
            // offset is the count of bytes read in this pass, at most BUFFER_SIZE (1024); -1 marks
            // end of stream.
            for (int offset = 0; (offset = inputStream.read(buf, 0, BUFFER_SIZE)) != -1;) {
                // Chunks are collected as bytes and the whole body is decoded as UTF-8 at the end.
                bodyBytes.write(buf, 0, offset);
            }
            // trim drops leading and trailing whitespace, so a body of only whitespace becomes
            // empty.
            response.setBody(new String(bodyBytes.toByteArray(), "UTF-8").trim());
        } catch (IOException e) {
            // On failure the status code and message stay set if they were read before the
            // exception.
            LogUtil.e(TAG, "readStream get IOException", e);
        } finally {
            IOUtil.closeSilently(inputStream);
        }
        return response;
    }

    /**
     * Formats the request as an HTTP/1.1-style text dump for debug logging; the protocol text is
     * fixed, not read from the connection.
     */
    private void logRequest(Request request) {
        StringBuilder log = new StringBuilder("send request requestId: " + request.getRequestId() + "\n");
        log.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
        log.append(request.getMethod()).append(" ").append(request.getUrl()).append(" HTTP/1.1").append("\n");
        HashMap<String, String> headers = request.getHeaders();
        if (null != headers) {
            for (String headerName : headers.keySet()) {
                log.append(headerName).append(": ").append(headers.get(headerName)).append("\n");
            }
        }
        // A blank line separates headers from body, as in an HTTP message.
        log.append("\r\n");
        String body = request.getBody();
        if (!TextUtils.isEmpty(body)) {
            log.append(request.getBody()).append("\n");
        }
        log.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        LogUtil.d(TAG, log.toString());
    }

    private void logResponse(Response response) {
        StringBuilder log = new StringBuilder("get response requestId: " + response.getDestinationId() + " \n");
        log.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~").append("\n");
        log.append("HTTP/1.1").append(" ").append(response.getStatusCode()).append(" ").append(response.getMessage())
            .append("\n");
        Map<String, String> header = response.getHeaders();
        for (Map.Entry<String, String> entry : header.entrySet()) {
            // HttpURLConnection reports the status line at index 0 with a null key, so it is
            // printed with an empty key.
            String key = null != entry.getKey() ? entry.getKey() : "";
            log.append(key).append(" ").append(entry.getValue()).append("\n");
        }
        log.append("\r\n");
        if (!TextUtils.isEmpty(response.getBody())) {
            log.append(response.getBody()).append("\n");
        }
        log.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        LogUtil.d(TAG, log.toString());
    }

    /**
     * Walks indexed header fields until the first null or empty value; a header with an empty
     * value therefore ends the walk and drops all later ones.
     */
    private Map<String, String> getHttpResponseHeader(HttpURLConnection connection) {
        Map<String, String> header = new HashMap<String, String>();
        for (int i = 0;; i++) {
            String value = connection.getHeaderField(i);
            if (TextUtils.isEmpty(value)) {
                break;
            }
            // Repeated names such as several Set-Cookie headers keep only the last value.
            header.put(connection.getHeaderFieldKey(i), value);
        }
        return header;
    }
}
