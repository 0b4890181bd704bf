/*
 * An ORMLite entity for table t_device_event, handled by DeviceEventDaoImpl. It adds columns to
 * what EventModel holds: device id, type, name, service id, data, event object and event type.
 * Each is a plain string column with a getter and setter, and clone returns a copy typed as
 * DeviceEvent.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.huawei.smarthome.service.base.db.dao.impl.DeviceEventDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An event of a device, with the device fields taken out of its event object.
 */
@DatabaseTable(tableName = "t_device_event", daoClass = DeviceEventDaoImpl.class)
public class DeviceEvent extends EventModel implements Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite takes each column name from the field name, so renaming a field renames its column.
     */
    @DatabaseField
    private String deviceId;

    @DatabaseField
    private String deviceType;

    @DatabaseField
    private String deviceName;

    @DatabaseField
    private String serviceId;

    @DatabaseField
    private String data;

    @DatabaseField
    private String eventObject;

    @DatabaseField
    private String eventType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEventObject() {
        return eventObject;
    }

    public void setEventObject(String eventObject) {
        this.eventObject = eventObject;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * This class implements Cloneable, so super.clone can copy it. The checked
     * CloneNotSupportedException is rethrown unchecked as IllegalStateException, so clone needs to
     * declare no exception and callers need no catch.
     */
    @Override
    public DeviceEvent clone() {
        try {
            return (DeviceEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
