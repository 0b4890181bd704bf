/*
 * Holds extra per-service information: a mute command list, a status and a timestamp. It is mapped
 * to its own table t_deviceCapabilityServiceInfo and is also embedded as JSON in
 * DeviceCapabilityService. The mute list is kept twice, as muteCmdsString for storage and as a
 * parsed list, and the setters keep the two in step.
 */
package com.huawei.smarthome.service.base.db.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.db.dao.impl.DeviceCapabilityServiceInfoDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：
 *  设备服务Id附加信息类
 */
@DatabaseTable(tableName = "t_deviceCapabilityServiceInfo", daoClass = DeviceCapabilityServiceInfoDaoImpl.class)
public class DeviceCapabilityServiceInfo implements Serializable
{
    @DatabaseField
    private String muteCmdsString;

    /**
     * Parsed cache of muteCmdsString. It is not a column.
     */
    private List<String> muteCmds;

    @DatabaseField
    private String status;

    @DatabaseField
    private String timeStamp;

    public DeviceCapabilityServiceInfo()
    {
        // Empty
    }

    public List<String> getMuteCmds()
    {
        // Parses lazily, only when no list is cached and the text is non-empty. Otherwise it
        // returns the cached list or null.
        if (muteCmds == null && !TextUtils.isEmpty(muteCmdsString))
        {
            muteCmds = JSON.parseObject(
                    muteCmdsString, new TypeReference<List<String>>()
            {
            });

        }
        return muteCmds;
    }

    public void setMuteCmds(List<String> muteCmds)
    {
        // Null and empty lists both store an empty string.
        if (muteCmds == null || muteCmds.isEmpty())
        {
            muteCmdsString = "";
        }
        else
        {
            muteCmdsString = JSON.toJSONString(muteCmds);
        }
        this.muteCmds = muteCmds;
    }

    public String getMuteCmdsString()
    {
        return muteCmdsString;
    }

    public void setMuteCmdsString(String muteCmdsString)
    {
        // An empty string keeps any previously cached list.
        if (!TextUtils.isEmpty(muteCmdsString))
        {
            this.muteCmds = JSON.parseObject(muteCmdsString, new TypeReference<List<String>>()
            {
            });
        }
        this.muteCmdsString = muteCmdsString;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }
}
