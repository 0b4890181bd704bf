/*
 * Maps one entry of the t_device_capability table through ORMLite, keyed by device type, and
 * stores the capabilities of each service type as a JSON string column. A parsed list is cached
 * beside the string: the getter parses the string lazily, and the list setter serializes back into
 * the string.
 */
package com.huawei.smarthome.service.base.db.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.smarthome.service.base.db.dao.impl.DeviceCapabilityDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "t_device_capability", daoClass = DeviceCapabilityDaoImpl.class)
public class DeviceCapability {

    @DatabaseField
    private String manufactureId;

    @DatabaseField
    private String model;

    @DatabaseField
    private String protocolType;

    /**
     * The device type is the primary key, so each device type has one capability row.
     */
    @DatabaseField(id = true, canBeNull = false)
    private String deviceType;

    @DatabaseField
    private String serviceTypeCapabilitiesString;

    // 真实数据
    private List<DeviceCapabilityServiceType> serviceTypeCapabilities;

    public String getManufactureId() {
        return manufactureId;
    }

    public void setManufactureId(String manufactureId) {
        this.manufactureId = manufactureId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getServiceTypeCapabilitiesString() {
        return serviceTypeCapabilitiesString;
    }

    public void setServiceTypeCapabilitiesString(String serviceTypeCapabilitiesString) {
        // A null string is ignored, and "" replaces the string; in both cases the cached list is
        // kept, and a non-empty cached list is still returned by the getter.
        if (null != serviceTypeCapabilitiesString) {
            this.serviceTypeCapabilitiesString = serviceTypeCapabilitiesString;
        }
    }

    public List<DeviceCapabilityServiceType> getServiceTypeCapabilities() {
        // Parses the stored string only when the cached list is null or empty and the string is
        // non-empty.
        if ((null == this.serviceTypeCapabilities || this.serviceTypeCapabilities.isEmpty()) && !TextUtils.isEmpty(this.serviceTypeCapabilitiesString)) {
            this.serviceTypeCapabilities = JSON.parseObject(this.serviceTypeCapabilitiesString, new TypeReference<List<DeviceCapabilityServiceType>>() { }, new Feature[0]);
        }
        return serviceTypeCapabilities;
    }

    public void setServiceTypeCapabilities(List<DeviceCapabilityServiceType> serviceTypeCapabilities) {
        // A null or empty list is stored as "", and the list itself is kept as the cache.
        if (null == serviceTypeCapabilities || serviceTypeCapabilities.isEmpty()) {
            this.serviceTypeCapabilitiesString = "";
        } else {
            this.serviceTypeCapabilitiesString = JSON.toJSONString(serviceTypeCapabilities);
        }
        this.serviceTypeCapabilities = serviceTypeCapabilities;
    }
}
