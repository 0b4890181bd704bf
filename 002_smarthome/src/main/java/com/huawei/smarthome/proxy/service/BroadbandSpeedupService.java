/*
 * Base for a broadband speed-up service that talks to a cloud REST endpoint over HTTP. Subclasses
 * implement startSpeedup and stopSpeedup and can use execSpeedup and execQuerySpeedInfo to reach
 * the server. start registers the given implementation in the OSGi service registry under this
 * abstract class. Each request method builds a URL from Activator.getCloudIp and its parameters,
 * and fills a JSON body that also carries the token and client id from Activator. It then POSTs
 * the body and reads the whole reply as JSON, turning URL and I/O failures into -1 or null after
 * logging them.
 */
package com.huawei.smarthome.proxy.service;

import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.osgi.framework.BundleContext;

public abstract class BroadbandSpeedupService {
    /**
     * Sent as oper_type in both the URL and the JSON body: START sends "0" and STOP sends "1".
     */
    public enum OpenType {
        START("0"), STOP("1");
        private final String type;

        private OpenType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    };

    /**
     * Numeric direction codes exposed through getType: 1 for uplink and 2 for downlink.
     */
    public enum SpeedType {
        UPLINK(1), DOWNLINK(2);
        private final int type;

        private SpeedType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    };

    private static final LogService logger = LogServiceFactory.getLogService(BroadbandSpeedupService.class);

    private final BundleContext context;

    /**
     * The context is kept only so that start can register a service with it.
     */
    public BroadbandSpeedupService(BundleContext context) {
        this.context = context;
    }

    public void start(BroadbandSpeedupService impl) {
        // Registers impl, not necessarily this object, under the BroadbandSpeedupService type with
        // no service properties, so consumers look it up by that class.
        context.registerService(BroadbandSpeedupService.class, impl, null);
    }

    /**
     * Hides the access token in text that is written to the log.
     */
    private static String maskToken(String text) {
        // Reads the current token on each call. A null or empty token leaves the text unchanged;
        // replacing an empty string would insert the mask between every character.
        Object token = Activator.getToken();
        if (token == null || token.toString().isEmpty()) {
            return text;
        }
        // Every occurrence of the token is replaced, so it is hidden in the JSON body logs.
        return text.replace(token.toString(), "****");
    }

    /**
     * Builds the speed-up URL and, as a side effect, fills obj with the same parameters plus token
     * and clientId. The caller must pass the JSON object it will later send.
     */
    private URL getSpeedupUrl(String speedUpServiceID, String speed, int sessionTimeout, String desc,
                              OpenType openType, JSONObject obj) throws MalformedURLException {
        StringBuilder urlStr = new StringBuilder(new StringBuilder("http://").append(Activator.getCloudIp())
                                                                            .append(":9000/rest/smartgateway/1.0/speedup/use?")
                                                                            .toString());
        // The token and client id go in the JSON body alone, not in the URL that logs keep.
        urlStr.append(new StringBuilder("oper_type=").append(openType.getType()).toString());
        // A zero timeout is sent as an empty value: 0 gives "session_timeout=" and 30 gives
        // "session_timeout=30".
        urlStr.append(new StringBuilder("&session_timeout=").append(sessionTimeout == 0 ? "" : sessionTimeout)
                                                            .toString());
        try {
            // Values are URL-encoded as UTF-8, so a desc of "fast lane" becomes "fast+lane". A
            // null speed is sent as an empty string.
            urlStr.append(new StringBuilder("&servicecode=").append(URLEncoder.encode(speedUpServiceID, "utf-8"))
                                                            .toString());
            urlStr.append(new StringBuilder("&speed=").append(URLEncoder.encode(speed == null ? "" : speed, "utf-8"))
                                                      .toString());
            urlStr.append(new StringBuilder("&desc=").append(URLEncoder.encode(desc, "utf-8")).toString());
        } catch (UnsupportedEncodingException e) {
            logger.e(e.getMessage(), e);
        }

        // Only the URL is logged here; it carries no token.
        logger.i(new StringBuilder("url = ").append(urlStr.toString()).toString());
        obj.put("token", Activator.getToken());
        obj.put("clientId", Activator.getClientId());
        obj.put("oper_type", openType.getType());
        obj.put("session_timeout", sessionTimeout == 0 ? "" : sessionTimeout);
        try {
            // The JSON body receives the URL-encoded forms too, so the server sees "fast+lane" for
            // desc in both places.
            obj.put("servicecode", URLEncoder.encode(speedUpServiceID, "utf-8"));
            obj.put("speed", URLEncoder.encode(speed == null ? "" : speed, "utf-8"));
            obj.put("desc", URLEncoder.encode(desc, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            logger.e(e.getMessage(), e);
        }

        // A bad cloud address makes this throw MalformedURLException, which execSpeedup turns into
        // -1.
        return new URL(urlStr.toString());
    }

    /**
     * Sends one speed-up request and returns the errCode from the reply, parsed as an integer.
     * Returns -1 when the URL cannot be built or when connecting, writing or reading throws an
     * IOException.
     */
    protected int execSpeedup(String speedUpServiceID, String speed, int sessionTimeout, String desc,
                              OpenType openType) {
        URL execUrl = null;
        JSONObject obj = new JSONObject();
        HttpURLConnection httpUrlConnection = null;
        OutputStream outStrm = null;
        InputStream inStrm = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            execUrl = getSpeedupUrl(speedUpServiceID, speed, sessionTimeout, desc, openType, obj);
        } catch (MalformedURLException e) {
            logger.e(e.getMessage(), e);
            return -1;
        }
        try {
            URLConnection rulConnection = execUrl.openConnection();
            httpUrlConnection = (HttpURLConnection) rulConnection;
            httpUrlConnection.setDoOutput(true); // the
                                                 // connection
                                                 // can be
                                                 // used
                                                 // for
                                                 // output
                                                 // (POST)
            httpUrlConnection.setDoInput(true); // the
                                                // connection
                                                // can be
                                                // used for
                                                // input
                                                // (GET)
            httpUrlConnection.setUseCaches(false);
            // Request properties must be set before connect runs, because HttpURLConnection
            // refuses them once connected.
            httpUrlConnection.setRequestProperty("Content-type", "application/json");
            httpUrlConnection.setRequestMethod("POST");
            // The timeouts are set before connect, so they also apply to establishing the
            // connection.
            httpUrlConnection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(1));
            httpUrlConnection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(1));
            httpUrlConnection.connect();

            // The body is written through getOutputStream before getInputStream is called, so the
            // request is complete before the response is read.
            outStrm = httpUrlConnection.getOutputStream();
            // Only the logged copy passes through maskToken; the unmasked body is what goes to the
            // server.
            logger.i(new StringBuilder("out json:").append(maskToken(obj.toString())).toString());
            // getBytes without an argument encodes the body in the platform default charset.
            outStrm.write(obj.toString().getBytes());
            outStrm.flush();
            String resultJson = "";
            inStrm = httpUrlConnection.getInputStream();
            isr = new InputStreamReader(inStrm);
            br = new BufferedReader(isr);
            // Lines are joined without their line breaks into one string before parsing.
            String line = br.readLine();
            while (line != null) {
                resultJson = new StringBuilder(resultJson).append(line).toString();
                line = br.readLine();
            }
            logger.i(new StringBuilder("read buffer : ").append(resultJson).toString());
            JSONObject inParam = new JSONObject(resultJson);
            // errCode may arrive as a number or a string: toString followed by Integer.valueOf
            // handles both, so 0 and "0" each give 0.
            return Integer.valueOf(inParam.get("errCode").toString());
        } catch (IOException e) {
            // A connect or read that exceeds the one-second limit surfaces here as a
            // SocketTimeoutException, an IOException, and gives -1.
            logger.e(e.getMessage(), e);
            return -1;
        } finally {
            // Each resource is closed in its own try, so one failing close does not stop the
            // others, and the connection is disconnected last.
            if (inStrm != null) {
                try {
                    inStrm.close();
                } catch (IOException e) {
                    logger.e(e.getMessage(), e);
                }
            }

            if (outStrm != null) {
                try {
                    outStrm.close();
                } catch (IOException e) {
                    logger.e(e.getMessage(), e);
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    logger.e(e.getMessage(), e);
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    logger.e(e.getMessage(), e);
                }
            }

            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
    }

    /**
     * Builds the query URL and fills obj with token, clientId and the encoded serviceCodeList, in
     * the same way as getSpeedupUrl.
     */
    private URL getQuerySpeedInfoUrl(String serviceCodeList, JSONObject obj) throws MalformedURLException {
        StringBuilder urlStr = new StringBuilder(new StringBuilder("http://").append(Activator.getCloudIp())
                                                                            .append(":9000/rest/smartgateway/1.0/speedup/query_service?")
                                                                            .toString());
        try {
            // serviceCodeList is sent as a single encoded parameter, both here and in the JSON
            // body, which alone carries the token and client id.
            urlStr.append(new StringBuilder("serviceCodeList=").append(URLEncoder.encode(serviceCodeList, "utf-8"))
                                                                .toString());
        } catch (UnsupportedEncodingException e) {
            logger.e(e.getMessage(), e);
        }

        logger.i(new StringBuilder("url = ").append(urlStr.toString()).toString());
        obj.put("token", Activator.getToken());
        obj.put("clientId", Activator.getClientId());
        try {
            obj.put("serviceCodeList", URLEncoder.encode(serviceCodeList, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            logger.e(e.getMessage(), e);
        }

        return new URL(urlStr.toString());
    }

    /**
     * @description: 执行查询提速信息
     */
    protected JSONObject execQuerySpeedInfo(String serviceCodeList) {
        URL execUrl = null;
        JSONObject obj = new JSONObject();
        HttpURLConnection httpUrlConnection = null;
        OutputStream outStrm = null;
        InputStream inStrm = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            execUrl = getQuerySpeedInfoUrl(serviceCodeList, obj);
        } catch (MalformedURLException e) {
            logger.e(e.getMessage(), e);
            return null;
        }
        try {
            URLConnection rulConnection = execUrl.openConnection();
            httpUrlConnection = (HttpURLConnection) rulConnection;
            httpUrlConnection.setDoOutput(true); // the
                                                 // connection
                                                 // can be
                                                 // used
                                                 // for
                                                 // output
                                                 // (POST)
            httpUrlConnection.setDoInput(true); // the
                                                // connection
                                                // can be
                                                // used for
                                                // input
                                                // (GET)
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestProperty("Content-type", "application/json");
            httpUrlConnection.setRequestMethod("POST");
            // The same one-second connect and read limits apply, so a slow server makes this
            // method return null.
            httpUrlConnection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(1));
            httpUrlConnection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(1));
            httpUrlConnection.connect();

            outStrm = httpUrlConnection.getOutputStream();
            logger.i(new StringBuilder("out json:").append(maskToken(obj.toString())).toString());
            outStrm.write(obj.toString().getBytes());
            outStrm.flush();
            String resultJson = "";
            inStrm = httpUrlConnection.getInputStream();
            isr = new InputStreamReader(inStrm);
            br = new BufferedReader(isr);
            String line = br.readLine();
            while (line != null) {
                resultJson = new StringBuilder(resultJson).append(line).toString();
                line = br.readLine();
            }
            logger.i(new StringBuilder("read buffer : ").append(resultJson).toString());
            // The reply is parsed whole without checking errCode; the caller reads its fields.
            return new JSONObject(resultJson);
        } catch (IOException e) {
            logger.e(e.getMessage(), e);
            return null;
        } finally {
            // Resources are closed as in execSpeedup, each in its own try, before the connection
            // is disconnected.
            if (inStrm != null) {
                try {
                    inStrm.close();
                } catch (IOException e) {
                    logger.e(e.getMessage(), e);
                }
            }

            if (outStrm != null) {
                try {
                    outStrm.close();
                } catch (IOException e) {
                    logger.e(e.getMessage(), e);
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    logger.e(e.getMessage(), e);
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    logger.e(e.getMessage(), e);
                }
            }

            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
    }

    /**
     * The session timeout arrives here as a long, whereas execSpeedup accepts an int.
     */
    public abstract int startSpeedup(String speedUpServiceID, String speed, String desc, long sessionTimeout);

    public abstract int stopSpeedup(String speedUpServiceID, String desc);
}
