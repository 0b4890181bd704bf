/*
 * Receives each Response read by HttpProtocolStack, on the sending thread.
 */
package com.huawei.smarthome.service.base.connectivity;

public interface ResponseListener {
    void onResponded(Response response);
}
