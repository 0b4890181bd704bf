/*
 * Describes the capability of one device type as a row of t_device_capability, keyed by deviceType
 * and carrying manufacturer, model and protocol details. The list of service-type capabilities is
 * stored as JSON text in serviceTypeCapabilitiesString. It is parsed on demand into a list that is
 * not stored, and setServiceTypeCapabilities writes both forms.
 */
package com.huawei.smarthome.service.base.db.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.db.dao.impl.DeviceCapabilityDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 功能描述：
 * 设备能力描述类
 */
@DatabaseTable(tableName = "t_device_capability", daoClass = DeviceCapabilityDaoImpl.class)
public class DeviceCapapbility
{
    @DatabaseField
    private String manufactureId;

    @DatabaseField
    private String model;

    @DatabaseField
    private String protocolType;

    @DatabaseField(id = true, canBeNull = false)
    private String deviceType;

    @DatabaseField
    private String serviceTypeCapabilitiesString;

    /**
     * Parsed cache of serviceTypeCapabilitiesString. It is not a column.
     */
    private List<DeviceCapabilityServiceType> serviceTypeCapabilities;

    public String getManufactureId()
    {
        return manufactureId;
    }

    public void setManufactureId(String manufactureId)
    {
        this.manufactureId = manufactureId;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public String getProtocolType()
    {
        return protocolType;
    }

    public void setProtocolType(String protocolType)
    {
        this.protocolType = protocolType;
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public String getServiceTypeCapabilitiesString()
    {
        return serviceTypeCapabilitiesString;
    }

    public void setServiceTypeCapabilitiesString(String serviceTypeCapabilitiesString)
    {
        // A null value is ignored, so the text can be cleared only with an empty string or through
        // setServiceTypeCapabilities. Setting the text does not reset the cached list.
        if (null != serviceTypeCapabilitiesString)
        {
            this.serviceTypeCapabilitiesString = serviceTypeCapabilitiesString;
        }
    }

    public List<DeviceCapabilityServiceType> getServiceTypeCapabilities()
    {
        // An empty cached list counts as missing, so the text is parsed again on every call while
        // the list is null or empty.
        if (null == serviceTypeCapabilities || serviceTypeCapabilities.isEmpty())
        {
            if (!TextUtils.isEmpty(serviceTypeCapabilitiesString))
            {
                serviceTypeCapabilities = JSON.parseObject(
                        serviceTypeCapabilitiesString,
                        new TypeReference<List<DeviceCapabilityServiceType>>()
                        {
                        });
            }
        }
        return serviceTypeCapabilities;
    }

    public void setServiceTypeCapabilities(List<DeviceCapabilityServiceType> serviceTypeCapabilities)
    {
        // Null and empty lists both store an empty string, while the cache keeps the list that was
        // passed.
        if (null == serviceTypeCapabilities || serviceTypeCapabilities.isEmpty())
        {
            serviceTypeCapabilitiesString = "";
        }
        else
        {
            serviceTypeCapabilitiesString = JSON.toJSONString(serviceTypeCapabilities);
        }
        this.serviceTypeCapabilities = serviceTypeCapabilities;
    }
}
