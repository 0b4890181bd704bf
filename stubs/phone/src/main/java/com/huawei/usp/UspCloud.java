// Part of the stand-in for the phone app's cloud SDK (com.huawei.usp): carries requests over HTTP
// to the cloud at the server address and port the config holds (51/1, 51/2), on threads of its own.
package com.huawei.usp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class UspCloud {
    private UspCloud() {
    }

    /** Runs a job on a thread of its own, as the SDK calls back on its threads. */
    static void async(Runnable job) {
        Thread thread = new Thread(job, "usp");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sends a request for a path (with its query) and puts the answer into the given message: the
     * status in tag 0 (-1 when the cloud can't be reached), the body in tag 39, a cookie in tag 37.
     * Returns the body's bytes.
     */
    static byte[] request(int inst, String method, String path, String body, String token, UspMessage answer) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("http", UspCfg.getString(inst, 51, 1), UspCfg.getUint(inst, 51, 2), path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null && !body.isEmpty()) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            byte[] bytes = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            answer.addUint(0, status);
            answer.addString(39, new String(bytes, StandardCharsets.UTF_8));
            if (conn.getHeaderField("Set-Cookie") != null) {
                answer.addString(37, conn.getHeaderField("Set-Cookie"));
            }
            return bytes;
        } catch (IOException e) {
            UspLog.e("UspCloud", method + " " + path + ": " + e);
            answer.addUint(0, -1);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buf = new byte[8192];
                for (int len; (len = stream.read(buf)) != -1;) {
                    out.write(buf, 0, len);
                }
            }
        }
        return out.toByteArray();
    }
}
