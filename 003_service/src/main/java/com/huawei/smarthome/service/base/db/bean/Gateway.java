/*
 * An ORMLite entity for table t_gateway, handled by GatewayDaoImpl, with the device id as its only
 * column.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.GatewayDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The home gateway, by its device id.
 */
@DatabaseTable(tableName = "t_gateway", daoClass = GatewayDaoImpl.class)
public class Gateway implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id = true makes the device id the primary key, so there is one row per device id and it must
     * be set before saving.
     */
    @DatabaseField(id = true, canBeNull = false)
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
