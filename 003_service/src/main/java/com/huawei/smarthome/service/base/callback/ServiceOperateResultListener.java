/*
 * Callback for an operation yielding T: success data or an int error code, plus timeout and
 * progress hooks.
 */
package com.huawei.smarthome.service.base.callback;

public interface ServiceOperateResultListener<T> {
    void onSuccess(T data);

    void onError(int errorCode);

    /**
     * @return 超时时间
     */
    int timeOutTime();

    void onTimeout();

    void showProgress();

    void hideProgress();
}
