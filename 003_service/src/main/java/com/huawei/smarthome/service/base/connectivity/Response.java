/*
 * Holds the status code, message, body, header map and destination id of an HTTP answer, all
 * filled through setters. The headers start as an empty map.
 */
package com.huawei.smarthome.service.base.connectivity;

import java.util.HashMap;

/**
 * The answer to a Request; the destination id is the id of the request it answers.
 */
public class Response {
    /**
     * Stays 0 until setStatusCode is called.
     */
    private int statusCode;
    private String message;
    private String body;
    private int destinationId;
    private HashMap<String, String> headers = new HashMap<String, String>();

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * The map passed in is kept as it is, not copied, so later changes by the caller show here and
     * any earlier headers are dropped.
     */
    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }
}
