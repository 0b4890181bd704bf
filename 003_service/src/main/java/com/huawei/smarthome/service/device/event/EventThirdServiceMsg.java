/*
 * Event carrying a third-party service record to subscribers; the record is set once at
 * construction and is only read afterwards.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.MatrixThirdService;

public class EventThirdServiceMsg {
    private MatrixThirdService thirdService;

    public EventThirdServiceMsg(MatrixThirdService service) {
        thirdService = service;
    }

    public MatrixThirdService getThirdService() {
        return thirdService;
    }
}
