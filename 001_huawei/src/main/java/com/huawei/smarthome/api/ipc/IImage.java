/*
 * An image exposed as a readable stream, together with its file postfix.
 */
package com.huawei.smarthome.api.ipc;

import java.io.InputStream;

public interface IImage {
    InputStream getInputStream();

    String getImagePostfix();
}
