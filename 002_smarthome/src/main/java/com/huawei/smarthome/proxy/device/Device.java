/*
 * Abstract base for one managed device. It holds the device's identity and descriptive fields, its
 * capability list, optional alarm detectors and its current alarms, and turns them into JSON. It
 * also publishes events to every DeviceEventNotifyService registered in OSGi. The main data path
 * runs from notifyDevicePropertyChange, which gathers changed properties from a capability and
 * sends a property-changed event. It then reruns the alarm detectors into a fresh list and passes
 * that list to setAlarms. setAlarms compares the list with the current alarms and sends activated
 * or recovered events. Subclasses provide command, property and operation control.
 */
package com.huawei.smarthome.proxy.device;

import com.huawei.smarthome.proxy.device.alarm.Alarm;
import com.huawei.smarthome.proxy.device.alarm.AlarmDetector;
import com.huawei.smarthome.proxy.device.capability.CapabilityType;
import com.huawei.smarthome.proxy.device.capability.DeviceCapability;
import com.huawei.smarthome.proxy.driver.DeviceEventNotifyService;
import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.util.CommonUtil;
import com.huawei.smarthome.proxy.util.OsgiUtil;
import com.huawei.smarthome.proxy.util.json.JSONConverter;
import com.huawei.smarthome.proxy.util.json.JSONCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设备
 */
public abstract class Device implements JSONCreator
{
    private static final LogService logger = LogServiceFactory.getLogService(Device.class);

    private String sn;

    private String name;

    private String devClass;

    private String status;

    private List<DeviceCapability> capabilities;

    private List<AlarmDetector> alarmDetectors;
    
    /**
     * Current active alarms, starting empty. The list object is never replaced: setAlarms clears
     * it and refills it, and getAlarms exposes it only as a read-only view.
     */
    private List<Alarm> alarms = new ArrayList<Alarm>(1);

    private String form;

    private String brand;

    private String protocol;

    private long createTime;

    private String ip;

    private String mac;

    private String parentSn;

    /**
     * Serialized by toJson only when it is non-empty.
     */
    private List<String> childrenSn;

    private String pluginName;
    
    private String data;

    /**
     * Stays null until the first setExtParamMap call creates it.
     */
    private Map<String, String> extParamMap = null;

    /**
     * Set only by remove(), after the removal event has been sent.
     */
    private boolean removed = false;

    public Device(String pluginName)
    {
        // Chains to the no-arg constructor so the capability and children lists exist before
        // pluginName is set.
        this();
        this.pluginName = pluginName;
    }
    
    /**
     * Both lists start empty, so getCapability, getCapabilities and toJson can iterate them
     * without null checks. alarmDetectors stays null until it is set, which turns off alarm
     * detection.
     */
    public Device()
    {
        capabilities = new ArrayList<DeviceCapability>();

        childrenSn = new ArrayList<String>();
    }

    public String getData()
    {
        return data;
    }
    
    public void setData(String data, boolean force)
    {
        this.data = data;
    }
    
    /**
     * 根据设备能力类型获取第一个匹配的能力实例
     * <p>
     * 
     * @param type
     *            设备能力类型
     * @return 能力
     */
    public DeviceCapability getCapability(CapabilityType type)
    {
        // A null type, or no capability of that type, yields null. When several capabilities
        // match, the first in list order wins.
        if (type != null)
        {
            for (DeviceCapability cap : capabilities)
            {
                if (type.equals(cap.getType()))
                {
                    return cap;
                }
            }
        }
        return null;
    }

    /**
     * 根据设备能力类型获取能力实例
     * <p>
     * 
     * @param type
     *            设备能力类型
     * @return 能力
     */
    public List<DeviceCapability> getCapabilities(CapabilityType type)
    {
        // Always returns a new list, which is empty for a null type or when nothing matches.
        // Callers may change it without affecting the device.
        List<DeviceCapability> capList = new ArrayList<DeviceCapability>();
        if (type != null)
        {
            for (DeviceCapability cap : capabilities)
            {
                if (type.equals(cap.getType()))
                {
                    capList.add(cap);
                }
            }
        }
        return capList;
    }

    /**
     * 根据判断设备是否一致
     * <p>
     * 
     * @param obj
     *            比较的对象
     * @return 一致或者不一致
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Equality depends only on sn, so two Device instances, even of different subclasses, are
        // equal when their serial numbers match. All other fields are ignored.
        if (obj != null && (obj instanceof Device) && ((Device) obj).getSn().equals(this.sn))
        {
            return true;
        }
        return false;
    }

    /**
     * 获取当前对象的哈希值
     * <p>
     * 
     * @return 设备SN的哈希值
     */
    @Override
    public int hashCode()
    {
        // Kept consistent with equals by hashing sn alone. sn must be set before the device is
        // hashed, because a null sn throws here.
        return sn.hashCode();
    }

    /**
     * 获取SN
     * <p>
     * 
     * @return SN
     */
    public String getSn()
    {
        return sn;
    }

    /**
     * 设置SN
     * <p>
     * 
     * @param sn
     *            SN
     */
    public void setSn(String sn)
    {
        this.sn = sn;
    }

    /**
     * 获取设备名
     * <p>
     * 
     * @return 设备名
     */
    public String getName()
    {
        return name;
    }

    /**
     * 设置设备名
     * <p>
     * 
     * @param name
     *            设备名
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * 设置设备类
     * <p>
     * 
     * @param devClass
     *            设备类
     */
    public void setDevClass(String devClass)
    {
        this.devClass = devClass;
    }

    /**
     * 获取设备类
     * <p>
     * 
     * @return 设备类
     */
    public String getDevClass()
    {
        return devClass;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * @param status
     *            The status to set.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * 获取设备能力集合
     * <p>
     * 
     * @return 能力集合
     */
    public List<DeviceCapability> getCapabilities()
    {
        // Returns the live list, so additions show up in the device directly, as the DeviceGateway
        // constructor relies on.
        return capabilities;
    }

    /**
     * 设置设备能力
     * <p>
     * 
     * @param capabilities
     *            能力集合
     */
    public void setCapabilities(List<DeviceCapability> capabilities)
    {
        // Replaces the list that getCapability, getCapabilities, findCapability and toJson search
        // from then on.
        this.capabilities = capabilities;
    }

    /**
     * 获取设备Form
     * <p>
     * 
     * @return 设备Form
     */
    public String getForm()
    {
        return form;
    }

    /**
     * 设置设备Form
     * <p>
     * 
     * @param form
     *            设备Form
     */
    public void setForm(String form)
    {
        this.form = form;
    }

    /**
     * 获取设备厂商
     * <p>
     * 
     * @return 设备厂商
     */
    public String getBrand()
    {
        return brand;
    }

    /**
     * 设置设备厂商
     * <p>
     * 
     * @param brand
     *            设备厂商
     */
    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    /**
     * 获取设备接入协议
     * <p>
     * 
     * @return 设备接入协议
     */
    public String getProtocol()
    {
        return protocol;
    }

    /**
     * 设置设备接入协议
     * <p>
     * 
     * @param protocol
     *            接入协议
     */
    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    /**
     * 获取创建时间
     * <p>
     * 
     * @return 设备创建时间
     */
    public long getCreateTime()
    {
        return createTime;
    }

    /**
     * 设置设备创建时间
     * <p>
     * 
     * @param createTime
     *            设备创建时间
     */
    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    /**
     * 获取设备IP
     * <p>
     * 
     * @return 设备IP
     */
    public String getIp()
    {
        return ip;
    }

    /**
     * 设置设备IP
     * <p>
     * 
     * @param ip
     *            设备IP
     */
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    /**
     * 获取设备MAC
     * <p>
     * 
     * @return 设备MAC
     */
    public String getMac()
    {
        return mac;
    }

    /**
     * 设置设备MAC
     * <p>
     * 
     * @param mac
     *            设备MAC
     */
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public String getParentSn()
    {
        return parentSn;
    }

    public void setParentSn(String parentSn)
    {
        this.parentSn = parentSn;
    }

    public List<String> getChildrenSn()
    {
        // Returns the live list; toJson emits childrenSn only if it holds at least one entry.
        return childrenSn;
    }

    public void setChildrenSn(List<String> childrenSn)
    {
        this.childrenSn = childrenSn;
    }

    /**
     * 获取插件名称
     * <p>
     * 
     * @return 插件名称
     */
    public String getPluginName()
    {
        return pluginName;
    }

    /**
     * 设置插件名称
     * <p>
     * 
     * @param pluginName
     *            插件名称
     */
    public void setPluginName(String pluginName)
    {
        this.pluginName = pluginName;
    }

    /**
     * 生成Json格式
     * <p>
     * 
     * @param json
     *            Json对象
     * @return Json格式的对象
     */
    @Override
    public JSONObject toJson(JSONObject json)
    {
        // Starts with the key fields from toKeyJson, then adds capabilities, and adds childrenSn
        // and alarms only when they are non-empty.
        toKeyJson(json);
        CommonUtil.putJsonList(json, "capabilities", this.capabilities);

        // only put if have children
        if (!this.childrenSn.isEmpty())
        {
            CommonUtil.putObjectList(json, "childrenSn", this.childrenSn, JSONConverter.DEFAULT);
        }
        if(!this.alarms.isEmpty())
        {
            // Each alarm is serialized through toJson(json, false), so the nested alarms leave out
            // device details already present in the enclosing object.
            CommonUtil.putObjectList(json, "alarms", this.alarms, new JSONConverter<Alarm>(){

                @Override
                public Object toJson(Alarm object)
                {//不需要包含设备信息
                    return object.toJson(new JSONObject(), false);
                }});
        }
        return json;
    }

    /**
     * 生成Json关键信息
     * <p>
     * 
     * @param json
     *            Json对象
     * @return Json格式的对象
     */
    public JSONObject toKeyJson(JSONObject json)
    {
        json.put("managePlugin", getPluginName());
        json.put("sn", getSn());
        json.put("name", getName());
        json.put("class", getDevClass());
        json.put("status", getStatus());
        json.put("form", getForm());
        json.put("brand", getBrand());
        json.put("protocol", getProtocol());
        // createTime is a millisecond value formatted to seconds; an unset createTime is 0.
        json.put("createTime", CommonUtil.formatDateTime(createTime, "yyyy-MM-dd HH:mm:ss"));
        json.put("parentSn", getParentSn());
        json.put("ip", getIp());
        json.put("mac", getMac());

        return json;
    }

    /**
     * 转换成字符串
     * <p>
     * 
     * @return 字符串格式
     */
    @Override
    public String toString()
    {
        // Serializes the full JSON form, capabilities and alarms included, on every call.
        return toJson(new JSONObject()).toString();
    }
    
    public List<AlarmDetector> getAlarmDetectors()
    {
        return alarmDetectors;
    }
    

    /**
     * @param alarmDetectors the alarmDetectors to set
     */
    public void setAlarmDetectors(List<AlarmDetector> alarmDetectors)
    {
        this.alarmDetectors = alarmDetectors;
    }

    public List<Alarm> getAlarms()
    {
        // Read-only view, so alarm changes have to go through setAlarms, which is where the
        // activated and recovered events are sent.
        return Collections.unmodifiableList(alarms);
    }
    
    public void setAlarms(List<Alarm> alarms)
    {
        List<Alarm> oldList = this.alarms;
        List<Alarm> newList = alarms;
        // When there were no alarms and there still are none, nothing changes and no events are
        // sent.
        if(oldList.isEmpty() && newList.isEmpty())
        {
            return;
        }
        
        //计算新增和移除的告警
        List<Alarm> add = findMore(newList, oldList);
        // oldList is the same object as this.alarms, so both differences must be computed before
        // the clear() below. Computed afterwards, every old alarm would be lost and remove would
        // always come out empty.
        List<Alarm> remove = findMore(oldList, newList);
        
        this.alarms.clear();
        // Copies the caller's alarms into the device's own list instead of keeping the caller's
        // list object.
        this.alarms.addAll(alarms);
        
        
        for(Alarm a : remove)
        {
            // Alarms that disappeared are marked Normal before notification, so the recovered
            // events carry the changed state.
            a.setAlarmState("Normal");
        }
        //然后在调用通知接口，以保证在回调函数内容拿到的告警状态与事件名相符合
        notifyAlarm(add);
        // Events for new alarms are sent before events for cleared ones.
        notifyAlarm(remove);
    }

    private void notifyAlarm(List<Alarm> alarms)
    {
        for(Alarm a : alarms)
        {
            // The topic for each alarm is chosen by its isActivated() result at the moment of
            // notification.
            String topic = a.isActivated() ? DeviceEventConstant.TOPIC_DEVICE_ALARM_ACTIVATED
                : DeviceEventConstant.TOPIC_DEVICE_ALARM_RECOVERED;
            // Alarm events carry only the alarm under PARAM_ALARM. Unlike createEventParams, they
            // add no timestamp.
            Map<String, Object> params = new HashMap<String, Object>(1);
            params.put(DeviceEventConstant.PARAM_ALARM, a);
            notifyDeviceEvent(topic, params);
        }
    }

    /**
     * Returns the elements of a that b does not contain, matched through Alarm.equals, in the
     * order of a. For example, with a = [A, B] and b = [B, C] the result is [A], and swapping the
     * arguments gives [C]. The cost is about a.size() times b.size() comparisons.
     */
    private List<Alarm> findMore(List<Alarm> a, List<Alarm> b)
    {
        List<Alarm> more = new LinkedList<Alarm>();
        for(Alarm alarm:a)
        {
            if(!b.contains(alarm))
            {
                more.add(alarm);
            }
        }
        return more;
    }

    /**
     * 上报设备属性变化
     * <p>
     * 
     * @param capability 设备能力
     * @param propertyName 被变更的属性
     */
    public void notifyDevicePropertyChange(DeviceCapability capability,String propertyName)
    {
        this.notifyDevicePropertyChange(capability, new String[]{propertyName});
    }

    /**
     * 上报设备属性变化
     * <p>
     * 
     * @param capability 设备能力
     * @param propertyName 被变更的属性
     */
    public void notifyDevicePropertyChange(DeviceCapability capability, String... propertyName)
    {
        // The device name is the label used in the log lines and is also sent as PARAM_TYPE.
        String wlType = getName();
        logger.i("Notify " + wlType + " property change.");
        // A null capability or a null name array stops here, with no event and no alarm
        // re-detection.
        if (capability == null || propertyName == null)
        {
            logger.e("Notify " + wlType + " property change failed, capability or property is null.");
            return;
        }
        List<DeviceProperty> proList = new LinkedList<DeviceProperty>();
        for (int i = 0; i < propertyName.length; i++)
        {
            String proName = propertyName[i];
            // Unknown property names are logged and skipped, while the remaining names are still
            // collected.
            DeviceProperty proValue = capability.getProperty(proName);
            if (proValue == null)
            {
                logger.e("Notify " + wlType + " property change failed, the property " + proName + " is lost.");
            }
            else
            {
                logger.d("Device {0} capability : {1}, property : {2} = {3}",
                    getSn(), capability.getName(), proValue.getName(),
                    proValue.getValue());

                proList.add(proValue);
            }
        }
        // If none of the names resolved, no event is sent and alarm detection is skipped as well.
        if (proList.isEmpty())
        {
            logger.e("Notify " + wlType + " property change failed, no property to be notify "
                + Arrays.toString(propertyName));
            return;
        }
        
        // The event carries a timestamp, the capability, the resolved properties and the device's
        // sn, brand and name.
        Map<String, Object> params = createEventParams();
        params.put(DeviceEventConstant.PARAM_CAPABILITY, capability);
        params.put(DeviceEventConstant.PARAM_PROPERTY_LIST, proList);
        params.put(DeviceEventConstant.PARAM_SN, getSn());
        params.put(DeviceEventConstant.PARAM_BRAND, getBrand());
        params.put(DeviceEventConstant.PARAM_TYPE, getName());
        notifyDeviceEvent(DeviceEventConstant.TOPIC_DEVICE_PROPERTY_CHANGED, params);
        
        //最后在处理设备告警状态的变化
        if(alarmDetectors != null && !alarmDetectors.isEmpty())
        {//根据属性的变化，通知告警
            // All detectors append to one shared list, and that list fully replaces the current
            // alarm set. An alarm that no detector adds again is therefore reported as recovered.
            List<Alarm> list = new LinkedList<Alarm>();
            for(AlarmDetector d : alarmDetectors)
            {
                d.detect(this, list);
            }
            setAlarms(list);
        }

    }
    
    /**
     * 用于上报用于通知上层关注的设备事件，包括设备属性变化，设备增删，设备状态变化等。
     * @param topic
     * @param params
     */
    public void notifyDeviceEvent(String topic, Map<String, Object> params)
    {
         // The registered notify services are looked up again on each call, so listeners that
         // register later still receive events.
         List<DeviceEventNotifyService> serviceList = OsgiUtil.getAllService(Activator.getContext(),
            DeviceEventNotifyService.class, null, true);
        // With no listeners the event is dropped after a debug log, and the caller gets no signal.
        if (serviceList == null || serviceList.isEmpty())
        {
            logger.d(topic + " notify failed, can not find any DeviceEventNotify service.");
            return;
        }

        Device device = this;
        for (DeviceEventNotifyService service : serviceList)
        {
            // Each service is called in turn. A Throwable from one is logged and does not prevent
            // the rest from being notified.
            try
            {
                service.notify(topic, device, params);
            }
            catch (Throwable e)
            {
                logger.e("Fail to notify device event, topic=" + topic + ", service=" + service + ",parms="
                    + params, e);
            }
        }
        
    }
    
    /**
     * 设备接入
     */
    public void add()
    {
        logger.i("Device {0} added, sn = {1}", this.name, this.sn);
        
        // The device is passed to listeners as the event source, so the params hold only the
        // timestamp.
        Map<String, Object> params = createEventParams();
        notifyDeviceEvent(DeviceEventConstant.TOPIC_DEVICE_ADDED, params);
    }

    /**
     * 设备删除
     */
    public void remove()
    {
        logger.i("Device {0} removed, sn = {1}", this.name, this.sn);
        
        Map<String, Object> params = createEventParams();
        notifyDeviceEvent(DeviceEventConstant.TOPIC_DEVICE_REMOVED, params);
        // The flag is set after notification, so listeners still see isRemoved() return false
        // while they handle the removal event.
        this.removed = true;
    }
    
    /**
     * 设备上线
     */
    public void online()
    {
        logger.i("Device {0} online, sn = {1}", this.name, this.sn);
        
        // Status changes before the event is sent, so listeners that read getStatus() see Online.
        // offline() follows the same order for Offline.
        setStatus("Online");
        Map<String, Object> params = createEventParams();
        notifyDeviceEvent(DeviceEventConstant.TOPIC_DEVICE_STATUS_CHANGED, params);
    }
    
    /**
     * 设备下线
     */
    public void offline()
    {
        logger.i("Device {0} offline, sn = {1}", this.name, this.sn);
        
        setStatus("Offline");
        Map<String, Object> params = createEventParams();
        notifyDeviceEvent(DeviceEventConstant.TOPIC_DEVICE_STATUS_CHANGED, params);
    }

    /**
     * Builds a new map for each event with a timestamp to the millisecond, and callers add their
     * own keys to it.
     */
    private Map<String, Object> createEventParams()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(DeviceEventConstant.PARAM_TIMESTAMP, 
            CommonUtil.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss SSS"));
        return params;
    }

    public DeviceCapability findCapability(CapabilityType type, String propertyValue)
    {
        // Among capabilities of the given type, returns the first whose Type property equals
        // propertyValue, or null if none does. propertyValue must be non-null because equals is
        // called on it.
        for (DeviceCapability capability : getCapabilities(type))
        {
            if (propertyValue.equals(capability.getPropertyValue("Type")))
            {
                return capability;
            }
        }

        return null;
    }
    
    protected boolean updateNumericValue(String capabilityType, float value)
    {
        // Looks for a NUMERIC_SENSOR capability whose Type property equals capabilityType. For a
        // value of 21.5f, String.valueOf stores "21.5" as Value. The change notification that
        // follows also reruns alarm detection.
        DeviceCapability capability = findCapability(CapabilityType.NUMERIC_SENSOR, capabilityType);
        if (capability != null)
        {
            capability.setProperty("Value", String.valueOf(value));
            notifyDevicePropertyChange(capability, "Value");
            return true;
        }
        else
        {
            logger.e("Update " + getName() + "  failed, the capability " + CapabilityType.NUMERIC_SENSOR
                + " is lost.");
            return false;
        }
    }
    
    public abstract boolean executeCommand(String command);
    
    /**
     * 控制设备能力属性方法
     * <p>
     * 
     * @param capability 设备能力
     * @param propertyName 能力属性
     * @param propertyValue 属性值
     * @return 成功或者失败
     */
    public abstract boolean executeProperty(DeviceCapability capability, String propertyName, String propertyValue);

    /**
     * 控制设备能力操作方法
     * <p>
     * 
     * @param capability 设备能力
     * @param operationName 能力操作名称
     * @param params 能力操作输入参数
     * @return 成功或者失败
     */
    public abstract boolean executeOperation(DeviceCapability capability, String operationName, Map<String, String> params);
    
    public Map<String, String> getExtParamMap()
    {
        return this.extParamMap;
    }
    
    /**
     * Creates the map on first use. Setting the same name again overwrites its earlier value.
     */
    public void setExtParamMap(String name, String value)
    {
        if(this.extParamMap == null)
        {
            this.extParamMap = new HashMap<String, String>();
        }
        this.extParamMap.put(name, value);
    }
    
    public boolean isRemoved()
    {
        return this.removed;
    }
}
