/*
 * Event announcing that the home's location information was updated, carrying the updated home
 * fixed at construction.
 */
package com.huawei.smarthome.service.device.event;

import com.huawei.smarthome.service.base.db.bean.Home;

/**
 * 通知家庭位置信息更新完成
 */
public class EventHomePositionUpdate {
    private Home home;

    public EventHomePositionUpdate(Home home) {
        this.home = home;
    }

    public Home getHome() {
        return home;
    }
}
