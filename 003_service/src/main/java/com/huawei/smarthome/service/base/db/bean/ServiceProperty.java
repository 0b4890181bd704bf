/*
 * ORMLite maps this bean to t_service_property through ServicePropertyDaoImpl, and fastjson
 * serializes the same object. Each row describes one named property of a service: its data type,
 * whether it is required, its limits, method, unit and current value. The full constructor fills
 * every column except id, which the database generates on insert.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.base.db.dao.impl.ServicePropertyDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A property of a device service.
 */
@DatabaseTable(tableName = "t_service_property", daoClass = ServicePropertyDaoImpl.class)
public class ServiceProperty implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Shared name string for a property called startTime; nothing in this class compares against
     * it.
     */
    public static final String NAME_START_TIME = "startTime";

    /**
     * Generated by the database on insert and hidden from fastjson in both directions, so it stays
     * 0 on an object built by either constructor until it is stored.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    @JSONField(serialize = false, deserialize = false)
    private int id;

    @DatabaseField
    private String serviceId;

    @DatabaseField
    private String propertyName;

    @DatabaseField
    private String dataType;

    @DatabaseField
    private boolean required;

    /**
     * Bounds are kept as strings rather than numbers, so the same columns can hold limits for any
     * dataType; comparing a value against them needs parsing by the caller.
     */
    @DatabaseField
    private String min;

    @DatabaseField
    private String max;

    /**
     * Stored as a double, so fractional steps such as 0.5 are kept; a step that is never set is 0.
     */
    @DatabaseField
    private double step;

    @DatabaseField
    private int maxLength;

    @DatabaseField
    private String method;

    @DatabaseField
    private String unit;

    @DatabaseField
    private String value;

    /**
     * No-argument constructor that ORMLite needs to build instances by reflection before it sets
     * fields from a row.
     */
    public ServiceProperty() {
    }

    /**
     * Copies each argument into its field in the order given; min, max and value pass through
     * unchanged, with no check against dataType or against each other.
     */
    public ServiceProperty(String serviceId, String propertyName, String dataType, boolean required, String min,
            String max, double step, int maxLength, String method, String unit, String value) {
        this.serviceId = serviceId;
        this.propertyName = propertyName;
        this.dataType = dataType;
        this.required = required;
        this.min = min;
        this.max = max;
        this.step = step;
        this.maxLength = maxLength;
        this.method = method;
        this.unit = unit;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public double getStep() {
        return step;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
