/*
 * Extends PageInfo with a list of EveryThingEvent records; the setter keeps the given list
 * reference and the getter returns it unchanged.
 */
package com.huawei.smarthome.service.event.bean;

import com.huawei.smarthome.service.base.bean.PageInfo;
import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;

import java.util.List;

public class PageEventEntity extends PageInfo {
    private List<EveryThingEvent> reportData;

    public List<EveryThingEvent> getReportData() {
        return reportData;
    }

    public void setReportData(List<EveryThingEvent> reportData) {
        this.reportData = reportData;
    }
}
