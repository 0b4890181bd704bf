/*
 * Maps one device row of the t_device table through ORMLite and holds each structured part of the
 * device (device info, extra info, custom info, capability services) both as a JSON string column
 * and as a parsed object. Setting either side brings the other up to date. Setting the object
 * serializes it into the string column, and getters parse the string lazily when the object is
 * missing. The type column mirrors the device type inside the device info, and each path that
 * parses or sets the device info overwrites it. The service merge methods match services by
 * serviceId and end with setServices, so servicesString is rewritten after every change.
 */
package com.huawei.smarthome.service.base.db.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.huawei.smarthome.service.base.db.dao.impl.DeviceDaoImpl;
import com.huawei.smarthome.service.base.itf.Sortable;
import com.huawei.smarthome.service.base.utils.LogUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A row is keyed by deviceId; homeId is declared non-null, while the other columns may be left
 * unset.
 */
@DatabaseTable(tableName = "t_device", daoClass = DeviceDaoImpl.class)
public class Device implements Serializable, Sortable {

    private static final String TAG = "Device";

    private static final long serialVersionUID = 1L;

    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_HOME_ID = "homeId";

    /**
     * 设备是网关类型
     */
    public static final String NODE_TYPE_GATEWAY = "GATEWAY";
    /**
     * 设备是终端类型
     */
    public static final String NODE_TYPE_ENDPOINT = "ENDPOINT";

    /***************自定义字段定义***************/
    // 车机设备所在区域
    public static final String CUSTOM_INFO_KEY_CAR_LOCATION = "CAR_LOCATION";

    /**
     * Primary key of the table; it is also the Sortable unique key and the only field that equals
     * compares.
     */
    @DatabaseField(id = true, canBeNull = false)
    private String deviceId;
    @DatabaseField
    private String gatewayId;
    @DatabaseField
    private String nodeType;
    // 房间ID
    @DatabaseField
    private int roomId;
    @DatabaseField(canBeNull = false)
    private int homeId;
    /**
     * The four string fields below are the stored JSON forms; deserialize = false keeps fastjson
     * from filling them while it parses a Device, so they are set through these setters or by the
     * object setters that serialize into them.
     */
    @DatabaseField
    @JSONField(deserialize = false)
    private String deviceInfoString;
    @DatabaseField
    @JSONField(deserialize = false)
    private String extraInfoString;
    @DatabaseField
    @JSONField(deserialize = false)
    private String customInfoString;
    @DatabaseField
    @JSONField(deserialize = false)
    private String servicesString;
    /**
     * Copy of deviceInfo.getDeviceType(), stored as its own column so it can be read without
     * parsing deviceInfoString.
     */
    @DatabaseField
    private String type;
    // 设备创建时间
    @DatabaseField
    private String createTime;
    // 数据库的排序
    private int sortNumber;
    /**
     * The four fields below are parsed caches of the string columns and are not columns
     * themselves.
     */
    private DeviceInfo deviceInfo;

    private Object extraInfo;

    // 自定义字段
    private JSONObject customInfo;

    private List<DeviceCapabilityService> services;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getDeviceInfoString() {
        return deviceInfoString;
    }

    /**
     * 设置DeviceInfo实例
     *
     * @param deviceInfoString 字符串
     */
    public void setDeviceInfoString(String deviceInfoString) {
        // Only a non-empty string is parsed; for null or "" the string is replaced, but the
        // deviceInfo and type parsed earlier keep their old values.
        if (!TextUtils.isEmpty(deviceInfoString)) {
            this.deviceInfo = JSON.parseObject(deviceInfoString, DeviceInfo.class);
            this.type = this.deviceInfo.getDeviceType();
        }
        this.deviceInfoString = deviceInfoString;
    }

    /**
     * 设置 setExtraInfoString 实例
     *
     * @param extraInfoString jsonstr
     */
    public void setExtraInfoString(String extraInfoString) {
        // Parsed without a target class, so extraInfo holds a generic JSON object; typed access
        // goes through getExtraInfo(Class).
        if (!TextUtils.isEmpty(extraInfoString)) {
            this.extraInfo = JSON.parseObject(extraInfoString);
        }
        this.extraInfoString = extraInfoString;
    }

    public String getExtraInfoString() {
        return extraInfoString;
    }

    public String getCustomInfoString() {
        return customInfoString;
    }

    /**
     * 初始化customInfo中实例，字符转object实体类
     *
     * @param customInfoString 对应数据库custom字段
     */
    public void setCustomInfoString(String customInfoString) {
        if (!TextUtils.isEmpty(customInfoString)) {
            this.customInfo = JSON.parseObject(customInfoString);
        }
        this.customInfoString = customInfoString;
    }

    public String getServicesString() {
        return servicesString;
    }

    /**
     * 将json中的服务列表赋值给services
     *
     * @param servicesString 服务列表json
     */
    public void setServicesString(String servicesString) {
        if (!TextUtils.isEmpty(servicesString)) {
            // The TypeReference subclass carries the generic element type, so the list holds
            // DeviceCapabilityService objects rather than raw JSON objects.
            this.services = JSON.parseObject(servicesString, new TypeReference<List<DeviceCapabilityService>>() { }, new Feature[0]);
        }
        this.servicesString = servicesString;
    }

    /**
     * 根据指定的类获取ExtraInfo的实例
     *
     * @param clazz 指定类型
     * @param <T> 泛型类
     * @return 自定义设备字段实例
     */
    public <T> T getExtraInfo(Class<T> clazz) {
        // Parses extraInfoString again on every call, so changes made to the returned object are
        // not written back; it returns null when the string is empty or clazz is null.
        if (TextUtils.isEmpty(this.extraInfoString) || null == clazz) {
            return null;
        }
        return JSON.parseObject(this.extraInfoString, clazz);
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    /**
     * 根据指定的object实体类，生成json字符串
     *
     * @param extraInfo 设备实体类对象
     */
    public void setExtraInfo(Object extraInfo) {
        // A null object is stored as "", which the lazy getters and the string setters both treat
        // as no data.
        if (null == extraInfo) {
            this.extraInfoString = "";
        } else {
            this.extraInfoString = JSON.toJSONString(extraInfo);
        }
        this.extraInfo = extraInfo;
    }

    /**
     * 根据指定的key获取customInfo中对应的实例
     *
     * @param key 指定key
     * @param clazz 指定类型
     * @param <T> 泛型类
     * @return 自定义设备字段实例
     */
    public <T> T getDataFromCustomInfo(String key, Class<T> clazz) {
        LogUtil.d(TAG, String.format(Locale.US, "getDataFromCustomInfo - key = %1$s, clazz = %2$s", key, clazz));
        try {
            if (key == null || clazz == null) {
                LogUtil.d(TAG, "getDataFromCustomInfo - Invalid parameter, parameter can't be null.");
                return null;
            }
            // Goes through getCustomInfo so that a custom info that exists only as
            // customInfoString is parsed before it is read.
            customInfo = getCustomInfo();
            if (customInfo == null) {
                LogUtil.d(TAG, "getDataFromCustomInfo - customInfo is null.");
                return null;
            }
            // Values are stored as JSON strings, as setDataToCustomInfo writes them, or as raw text
            // for String values. They are read back as a string and parsed again into clazz, except
            // that a String is returned as it is stored.
            String dataString = customInfo.getString(key);
            if (dataString == null) {
                LogUtil.d(TAG, "getDataFromCustomInfo - The key not exist. key = " + key);
                return null;
            }
            if (clazz == String.class) {
                return clazz.cast(dataString);
            }
            return JSON.parseObject(dataString, clazz);
        } catch (Exception e) {

            // 获取发生异常，捕获异常，打印日志
            LogUtil.e(TAG, "getDataFromCustomInfo - parse dataString to object failed", e);
        }

        return null;
    }

    /**
     * 根据指定key，将数据设置到customInfo中
     *
     * @param key 键
     * @param data 设备自定义数据
     */
    public void setDataToCustomInfo(String key, Object data) {
        LogUtil.d(TAG, String.format(Locale.US, "setDataToCustomInfo - key = %1$s, data = %2$s", key, data));
        if (key == null || data == null) {
            LogUtil.d(TAG, "setDataToCustomInfo - Parameter is null.");
            return;
        }

        // Starts from the parsed custom info, or from an empty object when none is stored, so the
        // keys already there are kept.
        customInfo = getCustomInfo();
        if (customInfo == null) {
            customInfo = new JSONObject();
        }
        // Strings go in raw and other objects are serialized first. For example, the string "A" is
        // stored as A, and on reading it back as a String getDataFromCustomInfo returns A as it is.
        if (data instanceof String) {
            customInfo.put(key, data);
        } else {
            customInfo.put(key, JSON.toJSONString(data));
        }
        // setCustomInfo serializes the whole object back into customInfoString; without it the new
        // key would live only in memory and would not reach the column.
        setCustomInfo(customInfo);
    }

    /**
     * 获取设备自定义的信息jsonbean
     *
     * @return 设备自定义信息jsonbean
     */
    public JSONObject getCustomInfo() {
        // Parses only while no object is cached; once set, the cached object wins even if
        // customInfoString is later replaced directly.
        if (customInfo == null && !TextUtils.isEmpty(customInfoString)) {
            customInfo = JSON.parseObject(customInfoString);
        }
        return customInfo;
    }

    /**
     * 将jsonbean转换为字符串存入customInfoString
     *
     * @param customInfo jsonbean
     */
    public void setCustomInfo(JSONObject customInfo) {
        // A null object clears the column to "", and the next lazy read then finds nothing to
        // parse.
        if (customInfo == null) {
            customInfoString = "";
        } else {
            customInfoString = JSON.toJSONString(customInfo);
        }
        this.customInfo = customInfo;
    }

    /**
     * 从数据库中获取设备的详细信息
     *
     * @return 设备的详细信息DeviceInfo
     */
    public DeviceInfo getDeviceInfo() {
        // Lazy parse that also refreshes type, so type follows the stored device info as soon as
        // the info is first read.
        if (null == this.deviceInfo && !TextUtils.isEmpty(this.deviceInfoString)) {
            this.deviceInfo = JSON.parseObject(this.deviceInfoString, DeviceInfo.class);
            this.type = this.deviceInfo.getDeviceType();
        }
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        // Clearing the info also clears type to "", so getType reports an empty type until a new
        // info is set.
        if (null == deviceInfo) {
            this.deviceInfoString = "";
            this.type = "";
        } else {
            this.deviceInfoString = JSON.toJSONString(deviceInfo);
            this.type = deviceInfo.getDeviceType();
        }
        this.deviceInfo = deviceInfo;
    }

    /**
     * 用传入信息中非空的名称、状态和状态详情更新本地设备信息
     *
     * @param otherDeviceInfo otherDeviceInfo
     */
    public void updateDeviceInfo(DeviceInfo otherDeviceInfo) {
        // A null argument is ignored, and with no local info the whole argument is adopted.
        // Otherwise only a non-empty name, status and status detail are copied. For example, an
        // argument with name "" and status "OFFLINE" changes only the status.
        if (null == otherDeviceInfo) {
            return;
        }
        DeviceInfo deviceInfo = getDeviceInfo();
        if (null == deviceInfo) {
            setDeviceInfo(otherDeviceInfo);
            return;
        }

        if (!TextUtils.isEmpty(otherDeviceInfo.getName())) {
            deviceInfo.setName(otherDeviceInfo.getName());
        }
        if (!TextUtils.isEmpty(otherDeviceInfo.getStatus())) {
            deviceInfo.setStatus(otherDeviceInfo.getStatus());
        }
        if (!TextUtils.isEmpty(otherDeviceInfo.getStatusDetail())) {
            deviceInfo.setStatusDetail(otherDeviceInfo.getStatusDetail());
        }
        // Re-serializes the merged info so deviceInfoString and type match the changed object.
        setDeviceInfo(deviceInfo);
    }

    /**
     * 返回设备能力
     *
     * @return List<DeviceCapabilityService>设备能力集合
     */
    public List<DeviceCapabilityService> getServices() {
        // Re-parses when the list is null or empty, so a list emptied in memory is filled again
        // from servicesString while that string is still non-empty.
        if ((null == this.services || this.services.isEmpty()) && !TextUtils.isEmpty(this.servicesString)) {
            this.services = JSON.parseObject(this.servicesString, new TypeReference<List<DeviceCapabilityService>>() { }, new Feature[0]);
        }
        return services;
    }

    /**
     * 将device能力更新到services
     *
     * @param device 设备
     */
    public void updateService(Device device) {
        // device must not be null, since it is dereferenced here before any check.
        LogUtil.d(TAG, "device.getDeviceId: " + device.getDeviceId() + "device.getType() = " + device.getType());
        List<DeviceCapabilityService> deviceServices = device.getServices();
        if (null == deviceServices || deviceServices.isEmpty()) {
            LogUtil.d(TAG, "null == device.getServices() || device.getServices().isEmpty()");
            return;
        }

        // Each incoming service is merged by updateService(DeviceCapabilityService), which copies
        // its reported state onto the saved service with the same serviceId or appends it.
        for (DeviceCapabilityService updateService : deviceServices) {
            updateService(updateService);
        }

    }

    /**
     * 从新添加device，如果能力包含之前存在了就合并到新添加的device
     *
     * @param device 设备
     */
    public void addService(Device device) {
        if (null == device) {
            LogUtil.d(TAG, "addService null == device");
            return;
        }

        // An incoming device with no services clears the saved services instead of keeping them.
        List<DeviceCapabilityService> newServices = device.getServices();
        if (null == newServices || newServices.isEmpty()) {
            LogUtil.d(TAG, "null == device.getServices() || device.getServices().isEmpty()");
            clearService();
            return;
        }

        List<DeviceCapabilityService> savedServices = getServices();
        if (null == savedServices || savedServices.isEmpty()) {
            setServices(newServices);
            return;
        }

        // For each new service, the saved service with the same serviceId hands over its data,
        // eventTime and serviceInfo, and then the new list replaces the saved one. For example,
        // saved [A(data=x), B] and new [A, C] give [A(data=x), C], so B is dropped.
        for (DeviceCapabilityService newService : newServices) {
            for (DeviceCapabilityService savedService : savedServices) {
                // The serviceId of each saved service must be non-null, since equals is called on
                // it.
                if (savedService.getServiceId().equals(newService.getServiceId())) {
                    newService.setData(savedService.getData());
                    newService.setEventTime(savedService.getEventTime());
                    newService.setServiceInfo(savedService.getServiceInfo());
                    break;
                }
            }

        }
        setServices(newServices);
    }

    /**
     * Sets servicesString to null rather than "" and empties the list in place, so any caller
     * holding the list from getServices sees it emptied too.
     */
    private void clearService() {
        if (!TextUtils.isEmpty(this.servicesString)) {
            this.servicesString = null;
        }
        if (null != this.services && !this.services.isEmpty()) {
            this.services.clear();
        }
    }

    /**
     * 增量更新设备能力
     *
     * @param newService 设备能力
     */
    public void addService(DeviceCapabilityService newService) {
        if (null == newService) {
            LogUtil.d(TAG, "addService null == service");
            return;
        }
        // Unlike updateService, which copies reported state, this method copies the definition
        // fields (commands, description, properties, option) onto the matching saved service.
        List<DeviceCapabilityService> savedServices = getServices();
        if (null == savedServices || savedServices.isEmpty()) {
            savedServices = new ArrayList<>();
            savedServices.add(newService);
            setServices(savedServices);
            return;
        }
        boolean isFoundServiceId = false;
        for (DeviceCapabilityService savedService : savedServices) {
            if (savedService.getServiceId().equals(newService.getServiceId())) {

                savedService.setCommands(newService.getCommands());
                savedService.setDescription(newService.getDescription());
                savedService.setProperties(newService.getProperties());
                savedService.setOption(newService.getOption());

                isFoundServiceId = true;
                break;

            }

        }
        // A serviceId not yet saved is appended, so the list grows by one.
        if (!isFoundServiceId) {
            savedServices.add(newService);
        }
        setServices(savedServices);
    }

    /**
     * 服务上报多个属性时，逐个赋值
     *
     * @param service 设备能力
     */
    public void updateService(DeviceCapabilityService service) {
        if (null == service) {
            LogUtil.d(TAG, "updateService null == service");
            return;
        }
        // Copies the reported state (data, eventTime, serviceInfo) onto the saved service with the
        // same serviceId, and appends the service when none matches or the list is empty.
        List<DeviceCapabilityService> savedServices = getServices();
        if (null == savedServices || savedServices.isEmpty()) {
            savedServices = new ArrayList<>();
            savedServices.add(service);
            setServices(savedServices);
            return;
        }
        boolean isFoundServiceId = false;
        for (DeviceCapabilityService savedService : savedServices) {
            if (savedService.getServiceId().equals(service.getServiceId())) {
                savedService.setData(service.getData());
                savedService.setEventTime(service.getEventTime());
                savedService.setServiceInfo(service.getServiceInfo());
                isFoundServiceId = true;
                break;
            }

        }
        if (!isFoundServiceId) {
            savedServices.add(service);
        }
        setServices(savedServices);
    }

    /**
     * 设备增量更新 更新设备能力serviceinfo属性
     *
     * @param service 设备能力
     */
    public void updateServiceInfo(DeviceCapabilityService service) {
        // Acts only when a service with a serviceInfo is given, and from it copies the serviceInfo
        // alone onto the matching saved service.
        if (null != service && null != service.getServiceInfo()) {
            List<DeviceCapabilityService> savedServices = getServices();
            if (null == savedServices || savedServices.isEmpty()) {
                savedServices = new ArrayList<>();
                savedServices.add(service);
                setServices(savedServices);
                return;
            }
            boolean isFoundServiceId = false;
            for (DeviceCapabilityService savedService : savedServices) {
                if (savedService.getServiceId().equals(service.getServiceId())) {
                    savedService.setServiceInfo(service.getServiceInfo());
                    isFoundServiceId = true;
                    break;
                }

            }
            if (!isFoundServiceId) {
                savedServices.add(service);
            }
            setServices(savedServices);
        } else {
            LogUtil.d(TAG, "updateService null == service || null == service.getServiceInfo()");
        }
    }

    /**
     * 增量更新能力的eventTime
     *
     * @param service 设备能力
     */
    public void updateEventTime(DeviceCapabilityService service) {
        // Acts only when a service with an eventTime is given, and from it copies the eventTime
        // alone onto the matching saved service.
        if (null != service && null != service.getEventTime()) {
            List<DeviceCapabilityService> savedServices = getServices();
            if (null == savedServices || savedServices.isEmpty()) {
                savedServices = new ArrayList<>();
                savedServices.add(service);
                setServices(savedServices);
                return;
            }
            boolean isFoundServiceId = false;
            for (DeviceCapabilityService savedService : savedServices) {
                if (savedService.getServiceId().equals(service.getServiceId())) {
                    savedService.setEventTime(service.getEventTime());
                    isFoundServiceId = true;
                    break;
                }

            }
            if (!isFoundServiceId) {
                savedServices.add(service);
            }
            setServices(savedServices);
        } else {
            LogUtil.d(TAG, "updateEventTime null == service || null == service.getEventTime()");
        }
    }

    /**
     * setServices
     *
     * @param services services
     */
    public void setServices(List<DeviceCapabilityService> services) {
        // A null or empty list is stored as "". The given list itself is kept, so later changes a
        // caller makes to it show in services but reach servicesString only on the next
        // setServices.
        if (null == services || services.isEmpty()) {
            this.servicesString = "";
        } else {
            this.servicesString = JSON.toJSONString(services);
            // getName may parse deviceInfoString lazily while it builds this log line.
            LogUtil.d(TAG, getName() + " : servicesString = " + servicesString);
        }
        this.services = services;
    }

    /**
     * Writes the in-memory objects back into their string columns, for example after objects
     * returned by the getters were changed in place; an empty service list leaves servicesString
     * as it was.
     */
    public void initReferenceTypeDataString() {
        if (null != this.services && !this.services.isEmpty()) {
            this.servicesString = JSON.toJSONString(this.services);
        }
        if (null != this.deviceInfo) {
            this.deviceInfoString = JSON.toJSONString(this.deviceInfo);
            this.type = this.deviceInfo.getDeviceType();
        }
    }

    /**
     * Fills the parsed objects from the string columns by the same rules as getDeviceInfo and
     * getServices, without reading either getter.
     */
    public void initReferenceTypeData() {
        if (null == this.deviceInfo && !TextUtils.isEmpty(this.deviceInfoString)) {
            this.deviceInfo = JSON.parseObject(this.deviceInfoString, DeviceInfo.class);
            this.type = this.deviceInfo.getDeviceType();
        }
        if ((null == this.services || this.services.isEmpty()) && !TextUtils.isEmpty(this.servicesString)) {
            this.services = JSON.parseObject(this.servicesString, new TypeReference<List<DeviceCapabilityService>>() { }, new Feature[0]);
        }
    }

    /**
     * 判断设备是否是自带网关
     *
     * @return 是否是网关
     */
    public boolean isGateway() {
        // A device counts as its own gateway only when both ids are non-empty and equal and its
        // type is exactly "Gateway".
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(gatewayId)) {
            return false;
        }


        // getType may parse deviceInfoString lazily to find the type.
        String deviceType = getType();

        if (deviceId.equals(gatewayId) && "Gateway".equals(deviceType)) {
            return true;
        }
        return false;
    }

    /**
     * 判断设备是否直连
     *
     * @return 是否直连
     */
    public boolean isStraightConnectionDevice() {
        // Compares only the two ids and ignores type and nodeType.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(gatewayId)) {
            return false;
        }
        return getDeviceId().equals(getGatewayId());
    }

    /**
     * 判断是终端（直连、自带网关、非自带网关）还是网关，根据字段nodeType
     *
     * @return 是否是直连的自带网关设备
     */
    public boolean isDirectConnectToCloudDevice() {
        // A non-empty nodeType decides alone. For example, nodeType "ENDPOINT" gives false even
        // when deviceId equals gatewayId; only with no nodeType does id equality decide.
        if (!TextUtils.isEmpty(this.nodeType)) {
            return NODE_TYPE_GATEWAY.equals(this.nodeType);
        } else {
            return !TextUtils.isEmpty(deviceId) && deviceId.equals(gatewayId);
        }
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * 设备返回的数据库顺序
     *
     * @return sortNumber
     */
    @Override
    public int getSortNumber() {
        return sortNumber;
    }

    /**
     * 设置的数据库顺序
     *
     * @param sortNumber 排序 number
     */
    @Override
    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    /**
     * 排序唯一key
     *
     * @return 获取排序唯一key
     */
    @Override
    public String getSortUniqueKey() {
        // deviceId is the key that identifies this device when it is sorted.
        return deviceId;
    }

    /**
     * The status must match exactly, so any other status, a null status or missing info makes both
     * isOnline and isOffLine false.
     */
    public boolean isOnline() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return (null != deviceInfo) && "ONLINE".equals(deviceInfo.getStatus());
    }

    public boolean isOffLine() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return (null != deviceInfo) && "OFFLINE".equals(deviceInfo.getStatus());
    }

    public String getName() {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (null == deviceInfo) {
            return "";
        } else {
            return deviceInfo.getName();
        }
    }

    /**
     * True when there are no services or when every service has empty data; the first service with
     * data ends the check.
     */
    public boolean isDataEmpty() {
        List<DeviceCapabilityService> services = getServices();
        if (null == services || services.isEmpty()) {
            return true;
        }

        for (DeviceCapabilityService service : services) {
            String data = service.getData();
            if (!TextUtils.isEmpty(data)) {
                return false;
            }
        }
        return true;
    }

    public String getStatus() {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (null == deviceInfo) {
            return "";
        } else {
            return deviceInfo.getStatus();
        }
    }

    public String getStatusDetail() {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (null == deviceInfo) {
            return "";
        } else {
            return deviceInfo.getStatusDetail();
        }
    }

    /**
     * 获取最后的同步事件时间
     *
     * @return String 时间
     */
    public String getLastEventTime() {
        List<DeviceCapabilityService> services = getServices();
        if (null == services || services.isEmpty()) {
            return "";
        }

        // Starts from "0" and keeps the greatest event time by String.compareTo, which orders the
        // values as text. With services present but no event times the result is "0", and with no
        // services it is "".
        String lastEventTime = "0";
        for (DeviceCapabilityService service : services) {
            String eventTime = service.getEventTime();
            if (!TextUtils.isEmpty(eventTime)) {
                if (service.getEventTime().compareTo(lastEventTime) > 0) {
                    lastEventTime = eventTime;
                }
            }
        }

        return lastEventTime;
    }

    /**
     * 检查当前设备是否隐私模式，不可见则为false
     *
     * @return boolean
     */
    public boolean isDeviceInPrivacyMode() {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(gatewayId)) {
            return false;
        }

        // The device counts as private as soon as any service has a serviceInfo with a non-empty
        // muteCmds list.
        boolean isDevicePrivate = false;
        List<DeviceCapabilityService> deviceCapabilityServices = getServices();
        if (deviceCapabilityServices != null && !deviceCapabilityServices.isEmpty()) {
            for (DeviceCapabilityService service : deviceCapabilityServices) {
                DeviceCapabilityServiceInfo serviceInfo = service.getServiceInfo();
                if (serviceInfo != null) {
                    List<String> ignoreList = serviceInfo.getMuteCmds();
                    isDevicePrivate = ignoreList != null && !ignoreList.isEmpty();
                    if (isDevicePrivate) {
                        break;
                    }
                }
            }
        }
        return isDevicePrivate;
    }

    /**
     * 判断设备能力中是否包含隐私改动的能力，包含则有；不包含则没有
     *
     * @return boolean
     */
    public boolean hasPrivacyCapability() {
        // Looks for a command named "MUTE_COMMANDS" in any service; services without commands are
        // skipped, and each command name must be non-null.
        List<DeviceCapabilityService> services = getServices();
        if (services != null && !services.isEmpty()) {
            for (DeviceCapabilityService serviceInfo : services) {
                List<ServiceCommand> commands = serviceInfo.getCommands();
                if (commands == null) {
                    continue;
                }
                for (ServiceCommand command : commands) {
                    String commandName = command.getCommandName();
                    if (commandName.equals("MUTE_COMMANDS")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据服务类型，获取对应能力
     *
     * @param serviceType serviceType
     * @return DeviceCapabilityService
     */
    public DeviceCapabilityService getService(String serviceType) {
        List<DeviceCapabilityService> services = getServices();
        if (null == services || services.isEmpty()) {
            LogUtil.d(TAG, "getService(" + serviceType + "), getServices() is null");
            return null;
        }

        for (DeviceCapabilityService service : services) {
            // Returns the first service whose type matches; each service type must be non-null,
            // since equals is called on it.
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    /**
     * 比较
     *
     * @param o 其他对象
     * @return boolean
     */
    @Override
    public boolean equals(Object o) {
        // Two devices are equal when their deviceIds match; deviceId must be non-null on this
        // object.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Device)) {
            return false;
        }
        Device device = (Device) o;
        return this.getDeviceId().equals(device.getDeviceId());
    }

    @Override
    public int hashCode() {
        // Combines the deviceId hash with homeId; for example, a deviceId hash of 5 and homeId 2
        // give 5 * 31 + 2 = 157.
        int result = getDeviceId().hashCode();
        result = 31 * result + this.getHomeId();
        return result;
    }

    /**
     * 获取设备类型
     *
     * @return 获取设备类型
     */
    public String getType() {
        // An empty type is filled from the device info, which is parsed lazily if needed, and ""
        // is returned when neither has a type.
        if (TextUtils.isEmpty(this.type)) {
            DeviceInfo deviceInfo = getDeviceInfo();
            if (null != deviceInfo) {
                type = deviceInfo.getDeviceType();
            }
        }

        if (TextUtils.isEmpty(type)) {
            LogUtil.d(TAG, String.format(Locale.US, "getType - type is null, deviceId = %1$s ", deviceId));
            return "";
        } else {
            return type;
        }
    }

    /**
     * 设置设备类型
     *
     * @param type 设备类型
     */
    public void setType(String type) {
        // With device info loaded, the new type is written into it and re-serialized so both
        // columns agree. With only deviceInfoString set, only type changes, and a later lazy parse
        // replaces it with the stored device type.
        this.type = type;
        if (deviceInfo != null) {
            deviceInfo.setDeviceType(type);
            setDeviceInfo(deviceInfo);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
