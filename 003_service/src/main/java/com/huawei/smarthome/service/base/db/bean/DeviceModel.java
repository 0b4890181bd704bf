/*
 * An ORMLite entity for table t_device_model, handled by DeviceModelDaoImpl. It stores a device
 * type, manufacturer id and model together with a local file version number. fastjson reads and
 * writes the same bean as JSON, without its id.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.DeviceModelDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A model of a device type, with the version of its resource file kept locally.
 */
@DatabaseTable(tableName = "t_device_model", daoClass = DeviceModelDaoImpl.class)
public class DeviceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * generatedId makes the database assign id on insert, and the JSONField flags keep this local
     * key out of JSON in both directions.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    @DatabaseField
    private String deviceType;

    @DatabaseField
    private String manufacturerId;

    @DatabaseField
    private String model;

    /**
     * An int column that defaults to 0 when never set.
     */
    @DatabaseField
    private int localFileVersion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getLocalFileVersion() {
        return localFileVersion;
    }

    public void setLocalFileVersion(int localFileVersion) {
        this.localFileVersion = localFileVersion;
    }
}
