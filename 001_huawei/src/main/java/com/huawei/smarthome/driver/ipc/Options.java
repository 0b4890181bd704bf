/*
 * Mutable camera capability flags for zoom and movement support, both false until set;
 * IIPCameraDriver.getOptions returns this type.
 */
package com.huawei.smarthome.driver.ipc;

public class Options {
    private boolean supportedZoom;
    private boolean supportedMove;

    public void setSupportedZoom(boolean supportedZoom) {
        this.supportedZoom = supportedZoom;
    }

    public void setSupportedMove(boolean supportedMove) {
        this.supportedMove = supportedMove;
    }

    public boolean isSupportedZoom() {
        return supportedZoom;
    }

    public boolean isSupportedMove() {
        return supportedMove;
    }
}
