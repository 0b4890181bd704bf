/*
 * Keeps an in-memory registry of devices keyed by serial number and links device drivers with the
 * consumers of device events. start publishes this object as both the device-management and the
 * event-notification OSGi service, and stop withdraws both. Drivers call notify with a topic. For
 * add and remove topics it updates the registry and tells management listeners. For property
 * changes it runs the matching per-device event listeners on the shared scheduled executor. For
 * every handled topic it then forwards a JSON payload to the ProxyService. Callers can also
 * register condition-based event listeners, and can send JSON action descriptions that
 * executeDeviceAction resolves to one capability and runs on the device.
 */
package com.huawei.smarthome.proxy.device;

import com.huawei.smarthome.proxy.device.alarm.Alarm;
import com.huawei.smarthome.proxy.device.capability.CapabilityType;
import com.huawei.smarthome.proxy.device.capability.DeviceCapability;
import com.huawei.smarthome.proxy.driver.DeviceEventNotifyService;
import com.huawei.smarthome.proxy.driver.LifeCycle;
import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.impl.securitymode.SecurityModeImpl;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.service.DeviceEventListener;
import com.huawei.smarthome.proxy.service.DeviceManageEventListener;
import com.huawei.smarthome.proxy.service.DeviceManageService;
import com.huawei.smarthome.proxy.service.ProxyService;
import com.huawei.smarthome.proxy.util.CommonUtil;
import com.huawei.smarthome.proxy.util.OsgiUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * 设备仓库
 * 
 */
public class DeviceRepository implements DeviceManageService, DeviceEventNotifyService, LifeCycle
{
    private static final LogService logger = LogServiceFactory.getLogService(DeviceRepository.class);

    private final BundleContext context;

    /**
     * Registry of known devices keyed by serial number. putDevice and the DeviceAdded topic fill
     * it, DeviceRemoved deletes single entries, and notify, the lookup methods and
     * executeDeviceAction read it concurrently.
     */
    private Map<String, Device> mDeviceCache = new ConcurrentHashMap<String, Device>();

    /** 设备事件监听 */
    private Map<String, List<DeviceEventListenerData>> listenerMap = new ConcurrentHashMap<String, List<DeviceEventListenerData>>();

    /** 设备管理事件监听 */
    private Set<DeviceManageEventListener> manageEventListenerSet = new ConcurrentSkipListSet<DeviceManageEventListener>(new Comparator<DeviceManageEventListener>()
    {
        // A skip-list set needs an ordering, so listeners are ordered by hash code. The set uses
        // this comparator, not equals, to decide whether two listeners are the same element, so
        // iteration follows hash-code order rather than registration order.
        @Override
        public int compare(DeviceManageEventListener o1, DeviceManageEventListener o2)
        {
            int h1 = o1.hashCode();
            int h2 = o2.hashCode();
            return h1 - h2;
        }
    });
   
    /** 注册OSGi服务 */
    private List<ServiceRegistration<?>> serviceRegList = new ArrayList<ServiceRegistration<?>>(2);
    /** 布防撤防模式业务 */
    private SecurityModeImpl oSecurityModeImpl = Activator.getSecurityMode();

    /** Bundle名称 */
    private String symbolicName;

    /**
     * The context serves for service registration and lookups. The bundle's symbolic name is
     * captured once here for toString, while notify reads it again from the context on each call.
     */
    public DeviceRepository(BundleContext context)
    throws NullPointerException
    {
        CommonUtil.ensureNotNull(context, "context");

        this.context = context;
        this.symbolicName = context.getBundle().getSymbolicName();
    }

    /**
     * 启动设备仓库
     */
    @Override
    public boolean start() {
        // Unregistering any earlier registrations first means a second start replaces them instead
        // of publishing this object twice.
        if (!serviceRegList.isEmpty()) {
            stop();
        }
        
        // The same object is published under two interfaces, and both registrations are kept so
        // that stop can withdraw them.
        serviceRegList.add(context.registerService(DeviceManageService.class, this, null));
        serviceRegList.add(context.registerService(DeviceEventNotifyService.class, this, null));
        return true;
    }

    @Override
    public boolean stop()
    {
        for (ServiceRegistration<?> reg : serviceRegList)
        {
            reg.unregister();
        }
        // Clearing the list lets a later start register again from an empty state and keeps a
        // repeated stop from unregistering twice.
        serviceRegList.clear();
        return true;
    }

    @Override
    public List<Device> getAllDevice()
    {
        // Returns a copy of the current values, so callers cannot add or remove registry entries
        // through the returned list.
        return new ArrayList<Device>(mDeviceCache.values());
    }

    @Override
    public Device getDevice(String sn)
    {
        // Returns null when no device with this serial number is registered.
        return mDeviceCache.get(sn);
    }

    public void putDevice(Device device)
    throws IllegalStateException
    {
        // A device with an existing serial number replaces the earlier entry. A null serial number
        // is rejected here because the concurrent map cannot hold a null key.
        String sn = device.getSn();
        if (sn == null)
        {
            throw new IllegalStateException("Serial number is null");
        }
        mDeviceCache.put(sn, device);

        logger.d("Put device to the storage, sn={}, deviceType={}", sn, device.getName());
    }

    @Override
    public void notify(final String topic, final Device device, final Map<String, Object> params)
    {
        if (device == null)
        {
            logger.e("Notify device event failed, device is null.");
            return;
        }

        // 只需要关注自己插件管理的设备通知
        String pluginName = device.getPluginName();
        // If the device has no plugin name, equals returns false and the event is dropped like any
        // event from another plugin.
        if (!context.getBundle().getSymbolicName().equals(pluginName))
        {
            return;
        }

        String sn = device.getSn();
        if (sn == null)
        {
            logger.e("Notify device event, but serial number is null. Do nothing. topic={0}, device={1}, params={2}",
                    topic,
                    device,
                    params);
            return;
        }

        // A removed device gets no further handling at all, so nothing is forwarded to the
        // ProxyService for it either.
        if (device.isRemoved())
        {
            logger.d("Notify event, but device was removed, do nothing. topic={0}, sn={1}, params={2}",
                    topic,
                    sn,
                    params);
            return;
        }

        // Every payload starts with the serial number. The cases below add their own keys to this
        // same object, and it is the object forwarded at the end.
        final JSONObject parameters = new JSONObject();
        parameters.put("sn", sn);

        switch (topic)
        {
            case "SmartHome.DevicePropertyChanged":
            {
                // Notify by listener
                final DeviceCapability capability = (DeviceCapability) params.get("Capability");
                // For this topic, params must hold the changed DeviceCapability under "Capability"
                // and a list of DeviceProperty under "PropertyList". Both are serialised into the
                // payload.
                final List<DeviceProperty> propertyList = (List<DeviceProperty>) params.get("PropertyList");

                final JSONArray jsonPropertyList = new JSONArray();
                for (DeviceProperty pro : propertyList)
                {
                    jsonPropertyList.put(pro.toJson(new JSONObject()));
                }
                parameters.put("Capability", capability.toJson(new JSONObject()));
                parameters.put("PropertyList", jsonPropertyList);

                parameters.put("sn", device.getSn());
                parameters.put("brand", device.getBrand());
                parameters.put("type", device.getName());;
                
                // The alarm and short-message actions run before any listener is queued. The
                // "alarm" or "event" marker is written into the shared payload, so both the
                // listeners and the ProxyService see it.
                if(oSecurityModeImpl.checkSafetyModeAlarm(device)){// 安防模式下触发告警，按告警上报
                    oSecurityModeImpl.processAlarmAction(new JSONObject(), true);
                    oSecurityModeImpl.processShortMsgAction(parameters, device);
                    parameters.put("eventType", "alarm");
                }else{// 其他情况按普通事件上报
                    parameters.put("eventType", "event");
                }
                
                logger.d("notify#parameters.{0}", parameters);

                // Listeners are found by the device's serial number, under which
                // addDeviceEventListener stored them.
                final List<DeviceEventListenerData> dataList = listenerMap.get(sn);
                if (dataList != null)
                {
                    List<Callable<Boolean>> taskList = new LinkedList<Callable<Boolean>>();
                    // One task is queued per listener when at least one property changed, so each
                    // listener is fired at most once per event.
                    for (int i = 0; i < dataList.size(); i++)
                    {
                        final DeviceEventListenerData data = dataList.get(i);

                        if (!propertyList.isEmpty())
                        {
                            final DeviceProperty property = propertyList.get(0);
                            taskList.add(new Callable<Boolean>()
                            {
                                @Override
                                public Boolean call()
                                throws Exception
                                {
                                    // Each task checks its listener's conditions against the
                                    // device's current capability values and fires the listener
                                    // only when they all hold.
                                    matchListener(capability, property, device, data, parameters);
                                    return Boolean.TRUE;
                                }
                            });
                        }
                    }
                    // The executor is looked up through the Activator's context, not this
                    // repository's. invokeAll blocks until every queued task has finished, so the
                    // ProxyService is notified only after the matching listeners have run. An
                    // empty task list returns at once.
                    ScheduledExecutorService exeService = OsgiUtil.getService(Activator.getContext(),
                            ScheduledExecutorService.class,
                            null);
                    try
                    {
                        exeService.invokeAll(taskList);
                    }
                    catch (InterruptedException e)
                    {
                        // If the wait is interrupted, invokeAll cancels the tasks not yet
                        // finished, and the event is still forwarded below.
                        logger.e("Failed to invoke check task, thread interrupted.", e);
                    }
                }
                else
                {
                    logger.d("notify(), The dataList is null, no listener listening on this device, sn={0}.", sn);
                }

                break;
            }

            case "SmartHome.DeviceStatusChanged":
            {
                // Nothing is updated for a status change, and the forwarded payload carries only
                // the serial number.
                logger.d("Device status changed, became {0}", device.getStatus());
                break;
            }

            case "SmartHome.DeviceAdded":
            {
                // The check runs before putDevice so that management listeners hear only about a
                // serial number's first appearance. A repeated add just replaces the cached device
                // object.
                boolean contains = mDeviceCache.containsKey(sn);

                putDevice(device);

                if (!contains)
                {
                    // 通知设备管理事件
                    notifyDeviceAdded(device);
                }

                parameters.put("sn", device.getSn());
                parameters.put("brand", device.getBrand());
                parameters.put("type", device.getName());
                parameters.put("status", device.getStatus());

                // Extension parameters are copied as top-level keys after the fixed ones. An
                // extension key such as "status" therefore overwrites the value set just above.
                Map<String, String> exeParams = device.getExtParamMap();
                if (exeParams != null)
                {
                    for (Map.Entry<String, String> entry : exeParams.entrySet())
                    {
                        parameters.put(entry.getKey(), entry.getValue());
                    }
                }

                break;
            }

            case "SmartHome.DeviceRemoved":
            {
                // The cache entry is removed before management listeners are told, so a listener
                // that queries the repository no longer finds the device. Per-device event
                // listeners in listenerMap are left in place.
                mDeviceCache.remove(sn);

                // 通知设备管理事件
                notifyDeviceRemoved(device);

                break;
            }

            // Both alarm topics share one payload: the alarm's name, state and timestamp plus the
            // device's key JSON. For these topics the "Alarm" entry of params must hold an Alarm.
            case "SmartHome.DeviceAlarmActivated":
            case "SmartHome.DeviceAlarmRecovered":
            {
                Alarm alarm = (Alarm) params.get("Alarm");
                parameters.put("AlarmName", alarm.getName());
                parameters.put("AlarmState", alarm.getAlarmState());
                parameters.put("Timestamp", alarm.getTimeStamp());
                parameters.put("Device", device.toKeyJson(new JSONObject()));
                break;
            }

            default:
                // Unknown topics return here, so only the six handled topics reach the
                // ProxyService.
                logger.d("Unknow topic notified, do nothing. topic=[{0}], parameters={1}", topic, parameters);
                return;
        }

        // 通过ProxyService上报事件
        ProxyService eventService = OsgiUtil.getService(context, ProxyService.class, null);
        // When no ProxyService is registered, the event is only logged and dropped. Otherwise the
        // whole payload is sent as its JSON text.
        if (eventService != null)
        {
            logger.i("parameters = "  + parameters.toString());
            int result = eventService.notifyEvent(context, topic, parameters.toString());
            logger.d("eventService=" + eventService + ",notifyEvent()=" + result);
        }
        else
        {
            logger.d("eventService is null. notify(String topic {0}, Device device {1}, params)", topic, device);
        }
    }

    private void notifyDeviceRemoved(Device device)
    {
        // Listeners are called one after another on the notifying thread, in the set's hash-code
        // order.
        for (DeviceManageEventListener listener : manageEventListenerSet)
        {
            listener.deviceRemoved(this, device);
        }
    }

    private void notifyDeviceAdded(Device device)
    {
        for (DeviceManageEventListener listener : manageEventListenerSet)
        {
            listener.deviceAdded(this, device);
        }
    }

    /**
     * Fires only when every stored condition matches the device; the first failing condition
     * returns without firing, and an empty condition list always fires. Example:
     * [{"type":A,"properties":[{"name":"State","value":"On"}]},{"type":B,"properties":[]}] fires
     * only if some type-A capability has State "On" and the device has at least one type-B
     * capability. Exceptions from the listener are caught and logged, so its executor task still
     * completes normally.
     */
    @SuppressWarnings("unchecked")
    private static void matchListener(final DeviceCapability capability,
            final DeviceProperty property, Device device, DeviceEventListenerData data, JSONObject parameters)
    {
        for (int i = 0; i < data.properties.size(); i++)
        {
            PropertyData proData = data.properties.get(i);

            CapabilityType capabilityType = proData.capabilityType;
            JSONArray properties = proData.properties;

            if (!matchCapability(device, capabilityType, properties))
            {
                // 只要有一个没有匹配到，直接返回
                logger.d("Not found the specified listener for the other data.");
                return;
            }
        }

        // 匹配到所有的监听参数，发送消息
        try
        {
            logger.d("All parameter check() OK. Will fired. parameter before check: {0}", parameters);
            data.listener.fired(device, parameters);
            logger.d("Parameter after check:" + parameters);
        }
        catch (Throwable t)
        {
            logger.e("Fail to fire event, parameter=" + parameters.toString(), t);
        }
    }

    private static boolean matchCapability(Device device, CapabilityType capabilityType, JSONArray properties)
    {
        // A condition holds when any capability of the given type satisfies all of its name/value
        // pairs. If the device lists no capability of that type, the loop finds none and the
        // condition fails.
        List<DeviceCapability> capList = device.getCapabilities(capabilityType);

        for (DeviceCapability cap : capList)
        {
            if (matchProperties(cap, properties))
            {
                // 匹配到一个满足条件的Capability，直接返回
                return true;
            }
        }
        return false;
    }

    private static boolean matchProperties(DeviceCapability cap, JSONArray properties)
    {
        // Each pair must equal the capability's current value for that name, so an empty array
        // matches any capability. getString throws a JSONException when an entry lacks "name" or
        // "value".
        for (int j = 0; j < properties.length(); j++)
        {
            JSONObject propertyJSON = properties.getJSONObject(j);
            String name = propertyJSON.getString("name");
            String value = propertyJSON.getString("value");
            if (!CommonUtil.equals(value, cap.getPropertyValue(name)))
            {
                // 只要有一个不匹配，就返回失败
                return false;
            }
        }
        return true;
    }

    @Override
    public void setJoinNetworkSwitch(boolean enabled)
    {
        if (!enabled)
        {
            // 只支持开启操作
            return;
        }

        // Every cached device is scanned, and each capability of gateway type is put into join
        // mode by setting MODE to "Adding". A device with several gateway capabilities gets one
        // call per capability.
        for (Map.Entry<String, Device> entry : mDeviceCache.entrySet())
        {
            Device device = entry.getValue();
            String sn = entry.getKey();

            List<DeviceCapability> capabilityList = device.getCapabilities();
            for (DeviceCapability capability : capabilityList)
            {
                CapabilityType capabilityType = capability.getType();
                if (CapabilityType.DEVICE_GATEWAY.equals(capabilityType))
                {
                    logger.i("Device gateway found, sn=" + sn + ", begin to enable join gateway");
                    device.executeProperty(capability, PropertyName.MODE, "Adding");
                }
            }
        }
        
        logger.d("Device gateway setJoinNetworkSwitch() end.");
    }

    @Override
    public void addDeviceEventListener(String sn, String parameter, DeviceEventListener listener)
    {
        // The raw parameter text is kept so that removeDeviceEventListener can find this entry by
        // exact string comparison.
        DeviceEventListenerData data = new DeviceEventListenerData();
        data.parameter = parameter;
        data.listener = listener;

        JSONTokener jsonToken = new JSONTokener(parameter);
        Object jsonData = jsonToken.nextValue();

        // The parameter may be one condition object or an array of them, and any value that is not
        // an object is cast to JSONArray. Each condition needs a "type" naming a CapabilityType
        // constant and a "properties" array. Otherwise parsing throws before the listener is
        // stored.
        if (!(jsonData instanceof JSONObject))
        {
            JSONArray jsonArray = (JSONArray) jsonData;
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject json = jsonArray.getJSONObject(i);
                parseProperties(json, data);
            }
        }
        else
        {
            parseProperties((JSONObject) jsonData, data);
        }

        // The lock makes the look-up-or-create of the per-device list atomic with
        // removeDeviceEventListener, which deletes the list once it empties. Adding the same
        // listener and parameter twice stores two entries, and each of them fires.
        synchronized (listenerMap)
        {
            List<DeviceEventListenerData> dataList = listenerMap.get(sn);
            if (dataList == null)
            {
                dataList = new ArrayList<DeviceEventListenerData>();
                listenerMap.put(sn, dataList);
            }

            dataList.add(data);
        }

        logger.d("addDeviceEventListener()" + ",sn=" + sn + ",parameter=" + parameter + ",listener=" + listener
                + ",listenerMap=" + listenerMap);
    }

    private void parseProperties(JSONObject json, DeviceEventListenerData data)
    {
        // The condition is appended before its fields are set. If reading them throws, the
        // exception leaves addDeviceEventListener before data is stored, so the partial entry is
        // never used.
        PropertyData proData = new PropertyData();
        data.properties.add(proData);

        proData.capabilityType = CapabilityType.valueOf(json.getString("type"));
        proData.properties = json.getJSONArray("properties");
    }

    @Override
    public void removeDeviceEventListener(String sn, String parameter, DeviceEventListener listener)
    {
        logger.d("removeDeviceEventListener(),sn=" + sn + ",parameter=" + parameter + ",listener=" + listener
                + ",listenerMap=" + listenerMap);

        synchronized (listenerMap)
        {
            List<DeviceEventListenerData> dataList = listenerMap.get(sn);
            if (dataList == null)
            {
                return;
            }
            for (int i = 0; i < dataList.size(); i++)
            {
                DeviceEventListenerData data = dataList.get(i);
                // Matching uses the exact parameter text plus listener equality, so the same
                // conditions written with different spacing do not match. At most one entry is
                // removed per call.
                if (data.parameter.equals(parameter) && data.listener.equals(listener))
                {
                    dataList.remove(i);
                    // Dropping the empty list means notify finds no listeners for this device and
                    // logs that instead of running an empty batch.
                    if (dataList.isEmpty())
                    {
                        listenerMap.remove(sn);
                    }

                    logger.d("removeDeviceEventListener(), remove OK,sn=" + sn);
                    return;
                }
            }
        }
    }

    @Override
    public void executeDeviceAction(String sn, String actionParameter, JSONObject parameters)
    {
        Device device = getDevice(sn);

        if (device == null)
        {
            logger.e("executeDeviceAction() failed, device is null, sn=" + sn + ", actionParameter=" + actionParameter);
            return;
        }

        // The target device's {sn, type, brand} is appended to the caller's parameters under
        // "actionDevices", creating the array if needed. The caller's object is changed in place,
        // so repeated calls with the same object accumulate entries.
        JSONObject actionDevice = new JSONObject();
        actionDevice.put("sn", sn);
        actionDevice.put("type", device.getName());
        actionDevice.put("brand", device.getBrand());
        if (parameters.has("actionDevices"))
        {
            parameters.getJSONArray("actionDevices").put(actionDevice);
        }
        else
        {
            JSONArray actionDevices = new JSONArray();
            actionDevices.put(actionDevice);
            parameters.put("actionDevices", actionDevices);
        }
        logger.i("executeDeviceAction parameters : " + parameters.toString());

        // actionParameter may be one action object or an array of them. Array entries run in order
        // against the same device.
        JSONTokener jsonToken = new JSONTokener(actionParameter);
        Object jsonObject = jsonToken.nextValue();
        if (jsonObject instanceof JSONArray)
        {
            JSONArray actions = (JSONArray) jsonObject;
            for (int i = 0; i < actions.length(); i++)
            {
                executeDeviceAction(device, actions.getJSONObject(i));
            }
        }
        else
        {
            executeDeviceAction(device, (JSONObject) jsonObject);
        }
    }

    /**
     * Each action gives a capability type under "capability", optional name/value pairs there to
     * pick one capability of that type, and an "actionName" saying what to do with it.
     */
    private void executeDeviceAction(Device device, JSONObject parameter)
    {
        logger.d("executeDeviceAction#device#{0}, parameter=#{1}", device, parameter);
        JSONObject capabilityJson = parameter.getJSONObject("capability");
        String capabilityType = capabilityJson.getString("type");
        List<DeviceCapability> list = device.getCapabilities(CapabilityType.valueOf(capabilityType));
        if (list.isEmpty())
        {
            logger.e("executeDeviceAction() failed, capabilityList is empty, sn=" + device.getSn() + ", parameter="
                    + parameter);
            return;
        }

        DeviceCapability capability = null;
        JSONArray capabilityProperties = capabilityJson.optJSONArray("properties");
        logger.d("executeDeviceAction#capabilityProperties#{0}", capabilityProperties);
        // Example: with two capabilities of the type whose "Index" values are "1" and "2",
        // properties [{"name":"Index","value":"2"}] selects the second. If none matches,
        // capability stays null and the action is dropped below. With a single capability the
        // properties are not checked at all.
        if (capabilityProperties != null && list.size() != 1)
        {
            for (DeviceCapability tmpCapability : list)
            {
                boolean propertyMatch = true;
                for (int i = 0; i < capabilityProperties.length(); i++)
                {
                    JSONObject property = capabilityProperties.getJSONObject(i);
                    String name = property.getString("name");
                    String value = property.getString("value");
                    if (!value.equals(tmpCapability.getPropertyValue(name)))
                    {
                        propertyMatch = false;
                        break;
                    }
                }
                if (propertyMatch)
                {
                    capability = tmpCapability;
                    break;
                }
            }
        }
        else
        {
            // 只有一个capability或未指定属性，取第一个
            capability = list.get(0);
        }

        logger.d("executeDeviceAction#capability#{0}", capability);

        // 通过属性比对后没有匹配到
        if (capability == null)
        {
            logger.e("executeDeviceAction() failed, no suitable capability, sn=" + device + ", parameter=" + parameter);
            return;
        }

        String actionName = parameter.getString("actionName");

        logger.d("executeDeviceAction#actionName#{0}", actionName);
        // Both action names take the same path: one property is set through executeProperty, using
        // propertyName and propertyValue from the action.
        if ("executeProperty".equals(actionName) || "setProperty".equals(actionName))
        {
            String propertyName = parameter.getString("propertyName");
            String propertyValue = parameter.getString("propertyValue");
            device.executeProperty(capability, propertyName, propertyValue);
            logger.d("Execute setProperty, name=" + propertyName + ", value=" + propertyValue);
        }
        else if ("executeOperation".equals(actionName))
        {
            // params stays null when the action has no "params" array, and a later duplicate name
            // overwrites an earlier one. Every listed operation then runs on the same capability
            // with the same map, in array order.
            Map<String, String> params = null;
            JSONArray paramJson = parameter.optJSONArray("params");
            if (paramJson != null)
            {
                params = new HashMap<String, String>();
                for (int i = 0; i < paramJson.length(); i++)
                {
                    JSONObject p = paramJson.getJSONObject(i);
                    String name = p.getString("name");
                    String value = p.getString("value");
                    params.put(name, value);
                }
            }

            JSONArray operations = parameter.getJSONArray("operations");
            logger.d("executeDeviceAction#operations#{0}", operations);
            for (int i = 0; i < operations.length(); i++)
            {
                String operation = operations.getString(i);
                device.executeOperation(capability, operation, params);
                logger.d("Execute executeOperation, operation=" + operation);
            }
        }
        else
        {
            logger.e("executeDeviceAction() failed, unknown actionName, sn=" + device.getSn() + ", parameter="
                    + parameter);
        }
    }

    /**
     * 监听事件中传递的数据
     * 
     */
    private static class DeviceEventListenerData
    {
        /**
         * Raw JSON text as registered, compared verbatim when the listener is removed.
         */
        String parameter;

        /**
         * Parsed conditions, all of which must match. An empty list fires on every property-change
         * event of the device whose property list is not empty.
         */
        List<PropertyData> properties = new ArrayList<PropertyData>(1);

        DeviceEventListener listener;

        @Override
        public String toString()
        {
            return "[parameter=" + parameter + ",properties=" + properties + ",listener=" + listener + "]";
        }
    }

    private static class PropertyData
    {
        /**
         * Capability type that the condition applies to.
         */
        CapabilityType capabilityType;

        /**
         * Name/value pairs that at least one capability of that type must all hold.
         */
        JSONArray properties;

        @Override
        public String toString()
        {
            return "[capabilityType=" + capabilityType + ",properites=" + properties + "]";
        }
    }

    @Override
    public void addManageEventListener(DeviceManageEventListener listener)
    {
        // A listener whose hash code equals that of an existing member leaves the set unchanged,
        // and removal likewise goes by hash code.
        this.manageEventListenerSet.add(listener);

        logger.d("addManageEventListener(), listener=" + listener + ", manageEventListenerSet=" + manageEventListenerSet);
    }

    @Override
    public void removeManageEventListener(DeviceManageEventListener listener)
    {
        this.manageEventListenerSet.remove(listener);

        logger.d("removeManageEventListener(), listener=" + listener + ", manageEventListenerSet="
                + manageEventListenerSet);
    }

    @Override
    public String toString()
    {
        return super.toString() + " for " + symbolicName;
    }
}
