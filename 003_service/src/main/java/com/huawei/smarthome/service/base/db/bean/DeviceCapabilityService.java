/*
 * Describes one service of a device's capability as an ORMLite row in t_device_capability_service,
 * keyed by serviceType. The command, property and service-info lists are stored as JSON text
 * columns and also held as parsed caches that are not stored. The setters keep both forms in step.
 * getCommands and getProperties also stamp every element with the effective serviceId, which is
 * serviceId or, when that is empty, serviceType, and they rewrite the JSON when a stamp changed.
 * Runtime state lives in the data column as a JSON object: setData merges updates into it key by
 * key, and getDataValue reads single keys back.
 */
package com.huawei.smarthome.service.base.db.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.db.dao.impl.DeviceCapabilityServiceDaoImpl;
import com.huawei.smarthome.service.base.db.utils.DatabaseUtil;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：服务类功能定义
 */
@DatabaseTable(tableName = "t_device_capability_service", daoClass = DeviceCapabilityServiceDaoImpl.class)
public class DeviceCapabilityService implements Serializable
{
    private static final String TAG = "DeviceCapabilityService";

    private static final long serialVersionUID = 1;

    // 定义云端服务类型
    public static final String TYPE_CAMERA = "Camera";

    public static final String TYPE_BATTERY = "Battery";

    public static final String TYPE_DOORWINDOW = "DoorWindow";

    /**
     * 云端下发的的设备发现
     */
    public static final String TYPE_DISCOVERY = "Discovery";

    /**
     * 云端下发的移除子设备
     */
    public static final String TYPE_REMOVE = "Remover";

    public static final String TYPE_TEMPERATURE = "Temperature";

    public static final String TYPE_HUMIDITY = "Humidity";

    public static final String TYPE_CHECK = "Check";

    public static final String TYPE_MOTION = "Motion";

    public static final String TYPE_BASICSET = "BasicSet";

    public static final String TYPE_WATER = "Water";

    public static final String TYPE_SMOKE = "Smoke";

    public static final String TYPE_SIREN = "Siren";

    public static final String TYPE_CURTAIN = "Curtain";

    public static final String TYPE_BUZZER = "Buzzer";

    // for type WindowCovering
    public static final String TYPE_WINDOWCOVERING = "WindowCovering";

    public static final String TYPE_GARAGEDOOR = "GarageDoor";

    public static final String TYPE_OPENCLOSE = "OpenClose";

    public static final String TYPE_DIMMER = "Dimmer";

    public static final String TYPE_DOORLOCK = "DoorLock";

    public static final String TYPE_DOORALARM = "DoorAlarm";

    public static final String TYPE_CIE = "Cie";

    public static final String TYPE_COLOR = "Color";

    public static final String TYPE_SWITCH = "Switch";

    /**
     * 支持墙壁开关型服务
     */
    public static final String TYPE_WALL_SWITCH = "WallSwitch";

    /**
     * 支持按键型服务
     */
    public static final String TYPE_ONEBUTTON = "OneButton";

    /**
     * 支持亮度调节型服务
     */
    public static final String TYPE_BRIGHTNESS = "Brightness";

    public static final String TYPE_SCOPE = "Scope";

    public static final String TYPE_DOORBELL = "DoorBell";

    /**
     * 经纬度信息，获取经纬度时上报使用
     */
    public static final String TYPE_LOCATION = "Location";

    /**
     * 车辆信息
     */
    public static final String TYPE_CAR_INFO = "CarInfo";

    /**
     * These constants equal the field names serviceType and serviceId, so they can name those
     * columns in queries.
     */
    public static final String COLUMN_NAME_SERVIE_TYPE = "serviceType";

    public static final String COLUMN_NAME_SERVIE_ID = "serviceId";

    public static final String OPTION_MASTER = "Master";

    public static final String OPTION_OPTION = "Option";

    public static final String OPTION_MANDATORY = "Mandatory";

    /**
     * 服务类型
     */
    @DatabaseField(id = true, canBeNull = false)
    private String serviceType;

    /**
     * Optional. When it is empty, getServiceId and the list getters fall back to serviceType.
     */
    @DatabaseField
    private String serviceId;

    /**
     * 服务描述
     */
    @DatabaseField
    private String description;

    /**
     * 服务支持的命令列表
     */
    @DatabaseField
    private String commandsString;

    private List<ServiceCommand> commands;

    /**
     * 服务支持的属性列表
     */
    @DatabaseField
    private String propertiesString;

    /**
     * JSON form of serviceInfo. This is the stored column that getServiceInfo parses.
     */
    @DatabaseField
    private String serviceInfoString;

    /**
     * Parsed cache of propertiesString. It is not stored.
     */
    private List<ServiceProperty> properties;

    /**
     * Parsed cache of serviceInfoString, built on the first getServiceInfo call or by
     * setServiceInfoString.
     */
    private DeviceCapabilityServiceInfo serviceInfo;

    /**
     * 实际的数据信息
     */
    @DatabaseField
    private String data;

    //服务的更新时间
    @DatabaseField
    private String latestRecordTime;

    /**
     * 事件时间
     */
    @DatabaseField
    private String eventTime;

    private String option;

    public DeviceCapabilityService()
    {
    }

    public DeviceCapabilityService(String serviceType, String description)
    {
        this.serviceType = serviceType;
        this.description = description;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * 每次获取时核对serviceId，如果serviceId为空则使用serviceType，
     * 有变化时同步更新commandsString
     * @return 对应的serviceCommand列表
     */
    public synchronized List<ServiceCommand> getCommands()
    {
        // Reuses the cached list or rebuilds it from commandsString through DatabaseUtil, and the
        // result replaces the cache.
        commands = DatabaseUtil.getCachedList(commands, commandsString, ServiceCommand.class);
        boolean isAlter = false;
        if (commands != null && !commands.isEmpty())
        {
            for (ServiceCommand serviceCommand : commands)
            {
                // Because && binds tighter than ||, a change is flagged when the command has no
                // serviceId, or when its id differs from serviceId and at least one of serviceId,
                // serviceType or the command's own id is non-empty. Example: with serviceId "s1",
                // a command with a null id flags a change and becomes "s1", while a command
                // already "s1" flags nothing.
                if (serviceCommand.getServiceId() == null || !serviceCommand.getServiceId().equals(serviceId)
                        && (!TextUtils.isEmpty(serviceId) || !TextUtils.isEmpty(serviceType) || !TextUtils
                        .isEmpty(serviceCommand.getServiceId())))
                {
                    isAlter = true;
                }
                // Every command is stamped, flagged or not, with the same fallback that
                // getServiceId uses.
                serviceCommand.setServiceId(TextUtils.isEmpty(serviceId) ? serviceType : serviceId);
            }
            if (isAlter)
            {
                // The list is re-serialised only when some stamp changed. Otherwise the stored
                // text stays exactly as loaded.
                commandsString = DatabaseUtil.getStringFromList(commands);
            }
        }
        return commands;
    }

    public void setCommands(List<ServiceCommand> commands)
    {
        // Null and empty lists both store an empty string, while the cache keeps exactly the list
        // that was passed.
        if (null != commands && !commands.isEmpty())
        {
            commandsString = JSON.toJSONString(commands);
        }
        else
        {
            commandsString = "";
        }
        this.commands = commands;
    }

    public List<ServiceProperty> getProperties()
    {
        // Same cache, stamp and rewrite steps as getCommands, applied to propertiesString.
        properties = DatabaseUtil.getCachedList(properties, propertiesString, ServiceProperty.class);
        boolean isAlter = false;
        if (properties != null && !properties.isEmpty())
        {
            for (ServiceProperty property : properties)
            {
                if (property.getServiceId() == null || !property.getServiceId().equals(serviceId)
                        && (!TextUtils.isEmpty(serviceId) || !TextUtils.isEmpty(serviceType) || !TextUtils
                        .isEmpty(property.getServiceId())))
                {
                    isAlter = true;
                }
                property.setServiceId(TextUtils.isEmpty(serviceId) ? serviceType : serviceId);
            }
            if (isAlter)
            {
                propertiesString = DatabaseUtil.getStringFromList(properties);
            }
        }
        return properties;
    }

    public ServiceProperty getProperty(String propertyName)
    {
        LogUtil.d(TAG, "getProperty propertyName: " + propertyName);
        List<ServiceProperty> properties = getProperties();
        if (null == properties || properties.isEmpty())
        {
            LogUtil.d(TAG, "getProperty null == properties || properties.isEmpty()");
            return null;
        }
        for (ServiceProperty property : properties)
        {
            // The first property whose name equals propertyName is returned, so later duplicates
            // are never reached.
            if (property.getPropertyName().equals(propertyName))
            {
                // 为了查询到的属性具有serviceId
                property.setServiceId(getServiceId());
                return property;
            }
        }
        return null;
    }

    public void setProperties(List<ServiceProperty> properties)
    {
        if (null != properties && !properties.isEmpty())
        {
            propertiesString = JSON.toJSONString(properties);
        }
        else
        {
            propertiesString = "";
        }
        this.properties = properties;
    }

    public DeviceCapabilityServiceInfo getServiceInfo()
    {
        // serviceInfoString is parsed only while no object is cached. Once built, later reads
        // reuse that object until a setter replaces it.
        if (null == serviceInfo)
        {
            if (!TextUtils.isEmpty(serviceInfoString))
            {
                serviceInfo = JSON.parseObject(serviceInfoString,
                        new TypeReference<DeviceCapabilityServiceInfo>()
                {
                });
            }
        }
        return serviceInfo;
    }

    public void setServiceInfo(DeviceCapabilityServiceInfo serviceInfo)
    {
        // A null info stores an empty string rather than null.
        if (null == serviceInfo)
        {
            serviceInfoString = "";
        }
        else
        {
            serviceInfoString = JSON.toJSONString(serviceInfo);
        }
        this.serviceInfo = serviceInfo;
    }

    public String getServiceInfoString()
    {
        return serviceInfoString;
    }

    public void setServiceInfoString(String serviceInfoString)
    {
        // Parses eagerly so serviceInfo matches the new text. An empty value leaves the earlier
        // serviceInfo object cached.
        if (!TextUtils.isEmpty(serviceInfoString))
        {
            this.serviceInfo = JSON.parseObject(serviceInfoString,
                    new TypeReference<DeviceCapabilityServiceInfo>()
            {
            });
        }
        this.serviceInfoString = serviceInfoString;
    }

    public void addProperty(ServiceProperty property)
    {
        // Loads any stored properties from propertiesString first, so they are kept when the new
        // one is appended.
        getProperties();
        if (null == this.properties)
        {
            this.properties = new ArrayList<>();
        }

        this.properties.add(property);
        // The whole list is re-serialised, so a service with two stored properties ends with a
        // three-element JSON array.
        propertiesString = JSON.toJSONString(this.properties);
    }

    /**
     * 若没有serviceId则将serviceType设置为serviceId
     * @return serviceId
     */
    public String getServiceId()
    {
        // Example: serviceId "" and serviceType "Switch" returns "Switch".
        return TextUtils.isEmpty(serviceId) ? serviceType : serviceId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    /**
     * 获取commandsString的值，获取之前会先核对并刷新serviceId
     * @return 命令列表的String
     */
    public String getCommandsString()
    {
        // Runs the stamping pass first, so any changed serviceIds are already written into
        // commandsString when it is returned.
        getCommands();
        return commandsString;
    }

    public void setCommandsString(String commandsString)
    {
        // Sets only the text and leaves the cached commands list untouched.
        this.commandsString = commandsString;
    }

    public String getPropertiesString()
    {
        // Same refresh as getCommandsString, applied to propertiesString.
        getProperties();
        return propertiesString;
    }

    public void setPropertiesString(String propertiesString)
    {
        this.propertiesString = propertiesString;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        // Empty input is ignored, so setData can never clear data.
        if (TextUtils.isEmpty(data))
        {
            LogUtil.d(TAG, "setData TextUtils.isEmpty(data)");
            return;
        }
        // When there is no current data, the new text is taken whole without checking that it is
        // JSON.
        if (TextUtils.isEmpty(this.data))
        {
            LogUtil.d(TAG, "setData TextUtils.isEmpty(this.data), set this.data to data");
            this.data = data;
            return;
        }

        try
        {
            // Merges top-level keys: each key in the update overwrites or adds to the stored
            // object. Example: stored {"on":0,"level":5} and update {"on":1} give an object with
            // on 1 and level 5.
            JSONObject jsonObjectUpdateData = new JSONObject(data);
            JSONObject jsonObjectData = new JSONObject(this.data);

            Iterator<String> iterator = jsonObjectUpdateData.keys();
            while (iterator.hasNext())
            {
                String key = iterator.next();
                jsonObjectData.put(key, jsonObjectUpdateData.get(key));
            }
            this.data = jsonObjectData.toString();
        }
        catch (JSONException e)
        {
            // If either side is not valid JSON, data keeps its previous value.
            LogUtil.e(TAG, "setData get JSONException: " + e);
            e.printStackTrace();
        }
    }

    public String getEventTime()
    {
        return eventTime;
    }

    public void setEventTime(String eventTime)
    {
        this.eventTime = eventTime;
    }

    public ServiceCommand getServiceCommand(String commandName)
    {
        LogUtil.d(TAG, "getServiceCommand commandName: " + commandName);
        List<ServiceCommand> commands = getCommands();

        if (null == commands || commands.isEmpty())
        {
            LogUtil.d(TAG, "getServiceCommand null == null || commands.isEmpty()");
            return null;
        }

        for (ServiceCommand serviceCommand : commands)
        {
            // Returns the first command whose name matches, using a linear scan.
            if (serviceCommand.getCommandName().equals(commandName))
            {
                LogUtil.d(TAG, "getServiceCommand get the command");
                return serviceCommand;
            }
        }
        return null;
    }

    /**
     * 根据data 获取指定参数的值
     *
     * @param para 参数key
     * @return data
     */
    public String getDataValue(String para)
    {
        if (TextUtils.isEmpty(data))
        {
            return "";
        }
        try
        {
            // optString returns "" for a missing key and the string form of any other value, so
            // {"level":5} with para "level" returns "5". Empty or unparsable data also yields "".
            JSONObject jsonObjectData = new JSONObject(data);
            return jsonObjectData.optString(para, "");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            LogUtil.e(TAG, "getDataValue get JSONException: " + e);
        }
        return "";
    }

    public String getLatestRecordTime()
    {
        return latestRecordTime;
    }

    public void setLatestRecordTime(String latestRecordTime)
    {
        this.latestRecordTime = latestRecordTime;
    }

    public String getOption()
    {
        return option;
    }

    public void setOption(String option)
    {
        this.option = option;
    }
}
