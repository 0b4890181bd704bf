/*
 * Describes one HTTP call by URL, method, body and a mutable header map. The constructor always
 * sets an Authorization header, and toString leaves out the body and headers.
 */
package com.huawei.smarthome.service.base.connectivity;

import java.util.HashMap;

/**
 * An HTTP request for HttpProtocolStack; the access token goes in the Authorization header.
 */
public class Request {
    /**
     * Stays 0 until setRequestId is called.
     */
    private int requestId;
    private String url;
    private String method;
    private String body;
    private HashMap<String, String> headers = new HashMap<String, String>();

    public Request(String url, String method, String body, String token) {
        this.url = url;
        this.method = method;
        this.body = body;
        // A null token still yields this header, with the text "Bearer null", because string
        // concatenation turns null into that word.
        headers.put("Authorization", "Bearer " + token);
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Adding a name that is already present replaces its value, and that includes Authorization.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public String toString() {
        return "Request{" + "requestId=" + requestId + ", method='" + method + '\'' + ", url='" + url + '\'' + '}';
    }
}
