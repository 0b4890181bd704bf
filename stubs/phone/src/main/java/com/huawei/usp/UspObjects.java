// Part of the stand-in for the phone app's cloud SDK (com.huawei.usp): one SDK module's callback.
package com.huawei.usp;

class UspObjects {
    private UspSysCb callback;

    synchronized void setCallback(UspSysCb cb) {
        callback = cb;
    }

    synchronized UspSysCb getCallback() {
        return callback;
    }
}
