/*
 * Routes JSON smart-home requests to the OSGi DeviceManageService that owns a device, keyed by
 * serial number, and writes results into the caller's output JSONObject. A cache from serial to
 * service reference is filled when a listing or lookup finds the owner and when deviceAdded fires.
 * Entries are dropped when a lookup misses or deviceRemoved fires. Calls that go to every service,
 * such as listing all devices or toggling network join, run in parallel on one shared pool with a
 * 10-second limit per batch. Scene and security-mode requests go straight to SceneStorage and
 * SecurityModeImpl.
 */
package com.huawei.smarthome.proxy.impl;

import com.huawei.smartgateway.deviceservice.interfaces.lanservice.ILANService;
import com.huawei.smartgateway.deviceservice.interfaces.notifyeventservice.INotifyEventService;
import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.impl.securitymode.ISecModeScene;
import com.huawei.smarthome.proxy.impl.securitymode.SecurityModeImpl;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.service.DeviceManageEventListener;
import com.huawei.smarthome.proxy.service.DeviceManageService;
import com.huawei.smarthome.proxy.service.ProxyService;
import com.huawei.smarthome.proxy.util.OsgiUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Serves requests through ProxyService and receives device add/remove callbacks as a
 * DeviceManageEventListener.
 */
public class ProxyServiceImpl implements ProxyService, DeviceManageEventListener, ISecModeScene {
    private final LogService logger = LogServiceFactory.getLogService(ProxyServiceImpl.class);
    
    private BundleContext context;
    
    /**
     * Serial-to-reference cache, written by request threads and by add/remove callbacks. Entries
     * are only hints: every lookup asks the cached service again before trusting it.
     * ConcurrentHashMap rejects null keys and values.
     */
    private Map<String, ServiceReference<DeviceManageService>> snToServiceRefMap = new ConcurrentHashMap<>();
    
    SceneStorage sceneStorage;
    /**
     * Field initializers run before the constructor body, so this is read from Activator when the
     * instance is built, not on each call.
     */
    SecurityModeImpl securityMode = Activator.getSecurityMode();
    
    /**
     * Seconds. It bounds a whole invokeAll batch, not each task on its own.
     */
    private static final int TIMEOUT = 10;
    
    /**
     * A ScheduledThreadPoolExecutor never grows past its 16 core threads, so tasks beyond 16 wait
     * in the queue. Tasks still queued when the batch limit expires are cancelled too.
     */
    ScheduledExecutorService scheduledService = new ScheduledThreadPoolExecutor(16);
    
    ProxyServiceImpl(BundleContext context) {
        this.context = context;
        // SceneStorage gets this instance, so it can call back into device lookups.
        sceneStorage = new SceneStorage(this);
 
    }
    
    public BundleContext getContext() {
        return context;
    }
    
    /**
     * A non-empty "filter" array limits the result to those serials; a missing or empty one lists
     * every device. For example, {"filter":[{"sn":"A"},{"sn":""}]} looks up only A.
     * "smartDeviceList" is always written, even when empty.
     */
    public void getSmartDeviceList(JSONObject request, JSONObject output) throws JSONException {
        
        JSONArray resultDeviceList = new JSONArray();
        logger.i("getSmartDeviceList request : " + request.toString());
        JSONArray filter = request.optJSONArray("filter");
        if(filter != null && filter.length() >0) {
            getSmartDeviceList(resultDeviceList,filter);
        }else {
            List<Device> deviceList = new ArrayList<>();
            getAllSmartDeviceList(deviceList);
            for (Device device : deviceList) {
                JSONObject json = device.toJson(new JSONObject());
                resultDeviceList.put(json);
            }
        }
      
        
        logger.i("resultDeviceList : " + resultDeviceList.toString());
        output.put("smartDeviceList", resultDeviceList);
    }
    
    @Override
    public DeviceManageService getDeviceService(String sn) {
        ServiceReference<DeviceManageService> reference = snToServiceRefMap.get(sn);
        if (reference != null) {
            DeviceManageService service = context.getService(reference);
            if (service != null) {
                Device device = getDevice(service, sn);
                if (device != null) {
                    return service;
                }
            }
        }
        
        Collection<DeviceManageService> allServices = OsgiUtil.getAllService(context, DeviceManageService.class, null,true);
        for (DeviceManageService service : allServices) {
            Device device = getDevice(service, sn);
            if (device != null) {
                return service;
            }
        }
        
        logger.d("No deviceService found, sn={0}", sn);
        return null;
    }
    
    @Override
    public Device getDevice(String sn) {
        ServiceReference<DeviceManageService> reference = snToServiceRefMap.get(sn);
        if (reference != null) {
            DeviceManageService service = context.getService(reference);
            if (service != null) {
                Device device = getDevice(service, sn);
                if (device != null) {
                    return device;
                }else {
                    // The cached service no longer knows this serial, so the stale entry is
                    // dropped before the full scan.
                    this.snToServiceRefMap.remove(sn);
                }
            }else {
                this.snToServiceRefMap.remove(sn);
            }
        }
        
        try {
            Collection<ServiceReference<DeviceManageService>> serviceRefs = getDeviceManageServiceRefs();
            for (ServiceReference<DeviceManageService> ref : serviceRefs) {
                DeviceManageService service = context.getService(ref);
                Device device = getDevice(service, sn);
                if (device != null) {
                    this.snToServiceRefMap.put(sn, ref);
                    return device;
                }
            }
        } catch (Throwable e) {
            logError("Failed to getDevice()", e);
        }
        
        logger.d("No device found, sn={0}", sn);
        return null;
    }
    
    /**
     * Catches anything the service throws, so one faulty service cannot stop a search. Callers get
     * null both for an unknown serial and for a service that threw.
     */
    private Device getDevice(DeviceManageService service, String sn) {
        Device device = null;
        try {
            device = service.getDevice(sn);
        } catch (Throwable e) {
            logError("Failed to getDevice, sn=" + sn + ", service=" + service, e);
        }
        
        return device;
    }
    
    /**
     * Writes to the logger and to stderr. The outer catch keeps a logging failure from escaping
     * out of the callers' own catch blocks.
     */
    private void logError(String msg, Throwable e) {
        try {
            logger.e(msg, e);
            System.err.println(msg);
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /**
     * Lookups run one after another on the calling thread, each through getDevice. Serials with no
     * device are left out of the result.
     */
    private void getSmartDeviceList(JSONArray resultDeviceList, JSONArray filter) {
        for (int i = 0; i < filter.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which ends the
            // whole listing.
            JSONObject row = filter.getJSONObject(i);
            String sn = row.optString("sn");
            if (sn == null || sn.isEmpty()) {
                continue;
            }
            logger.i("start get device for sn:" + sn);
            Device device = getDevice(sn);
            
            if (device != null) {
                JSONObject tmpobj = device.toJson(new JSONObject());
                resultDeviceList.put(tmpobj);
            } else {
                logger.d("getSmartDeviceList, device is null, sn={0}", sn);
                this.snToServiceRefMap.remove(sn);
            }
        }
    }
    
    /**
     * Appends every service's devices to the given list and returns that same list. It also
     * records each device's owning reference. Any failure before or during collection is logged,
     * and the list is returned with whatever was added so far.
     */
    private List<Device> getAllSmartDeviceList(List<Device> resultDeviceList) {
        logger.i("Get all smart device list called");
        
        try {
            Collection<ServiceReference<DeviceManageService>> serviceRefs = getDeviceManageServiceRefs();
            List<Callable<List<Device>>> taskList = new ArrayList<>(serviceRefs.size());
            for (ServiceReference<DeviceManageService> ref : serviceRefs) {
                // The service object is fetched on the caller's thread and captured by the task,
                // so the worker threads only call getAllDevice.
                final DeviceManageService service = context.getService(ref);
                taskList.add(new Callable<List<Device>>() {
                    @Override
                    public List<Device> call() throws Exception {
                        logger.d("Before calling getAllDevice() for service {0}", service);
                        List<Device> result = service.getAllDevice();
                        logger.d("After calling getAllDevice() for service {0}", service);
                        return result;
                    }
                });
            }
            
            // invokeAll returns the futures in task order, which follows the order of serviceRefs
            Iterator<ServiceReference<DeviceManageService>> refIter = serviceRefs.iterator();
            logger.d("getAllSmartDeviceList(). Before calling invokeAll()");
            // Blocks until every task finishes or 10 seconds pass. Then it cancels the tasks that
            // have not finished and returns all futures.
            List<Future<List<Device>>> resultList = scheduledService.invokeAll(taskList, TIMEOUT, TimeUnit.SECONDS);
            logger.d("getAllSmartDeviceList(). After calling invokeAll()");
            for (Future<List<Device>> result : resultList) {
                ServiceReference<DeviceManageService> ref = refIter.next();
                // A cancelled future means the service did not answer in time or never got a
                // thread. Its devices are left out and the cache is not touched for them.
                if (result.isCancelled()) {
                    logger.i("getAllDevice() timeout for {0}", context.getService(ref));
                } else {
                    // A task that threw makes get() throw ExecutionException; that service is
                    // logged and skipped, and services after it in the list are still added.
                    List<Device> deviceList;
                    try {
                        deviceList = result.get();
                    } catch (ExecutionException e) {
                        logError("getAllDevice() failed for " + ref, e);
                        continue;
                    }
                    synchronized(resultDeviceList) {
                        resultDeviceList.addAll(deviceList);
                    }
                    
                    for (Device device : deviceList) {
                        String sn = device.getSn();
                        // When two services report the same serial, the later one in reference
                        // order wins the cache entry.
                        this.snToServiceRefMap.put(sn, ref);
                        logger.d("Add device to result list, name={0}, sn={1}, device=[{2}]", device.getName(), sn, device);
                    }
                }
            }
        } catch (Throwable e) {
            logError("Failed to getSmartDeviceList()", e);
        }
        
        return resultDeviceList;
    }
    
    /**
     * "switch" is required, since getString throws if it is absent. Any value other than "on", in
     * any case, disables joining. Status "1" comes only from failures outside the per-service
     * tasks, because each task catches its own errors.
     */
    public void setJoinNetworkSwitch(JSONObject request, JSONObject output) throws JSONException {
        
        String switchString = request.getString("switch");
        final boolean enabled = "on".equalsIgnoreCase(switchString);
        
        String errorStatus = "0";
        try {
            setJoinNetworkSwitch(enabled);
        } catch (Throwable e) {
            logError("Failed to setJoinNetworkSwitch()", e);
            errorStatus = "1";
            output.put("FailReason", "ExceptionRaised");
        }
        
        output.put("Status", errorStatus);
    }
    
    @Override
    public void setJoinNetworkSwitch(boolean enabled) {
        
        // The tasks report nothing back. A service that fails or times out is only logged or
        // cancelled, and the caller still sees success.
        List<DeviceManageService> serviceList = OsgiUtil.getAllService(context, DeviceManageService.class, null,true);
        List<Callable<Void>> taskList = new ArrayList<Callable<Void>>(serviceList.size());
        for (final DeviceManageService service : serviceList) {
            taskList.add(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    logger.d("setJoinNetworkSwitch() for service={0}, enabled={1}", service, enabled);
                    
                    try {
                        service.setJoinNetworkSwitch(enabled);
                    } catch (Throwable e) {
                        logError("Failed to setJoinNetworkSwitch(), service=" + service, e);
                    }
                    
                    return null;
                }
            });
        }
        
        try {
            // Waits up to 10 seconds in total. Tasks still running at that point are cancelled.
            scheduledService.invokeAll(taskList, TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // On interruption the method returns without waiting for the tasks that remain.
            logger.d("setJoinNetworkSwitch() interrupted, because current thread interrupted, thread=" + Thread.currentThread(), e);
        }
    }
    
    /**
     * With a null filter, every registered DeviceManageService reference is returned.
     */
    private Collection<ServiceReference<DeviceManageService>> getDeviceManageServiceRefs() throws InvalidSyntaxException {
        Collection<ServiceReference<DeviceManageService>> serviceRefs = context.getServiceReferences(DeviceManageService.class, null);
        // An empty result triggers an OSGi refresh, but this call still returns the empty
        // collection, so the current caller finds no services.
        if (serviceRefs.isEmpty()) {
            OsgiUtil.refreshOSGI(context);
        }
        
        return serviceRefs;
    }
    
    @Override
    public int notifyEvent(BundleContext context, String eventName, String parameters) {
        
        int result = 0;
        INotifyEventService eventService = OsgiUtil.getService(context, INotifyEventService.class, null);
        if (eventService == null) {
            logger.e("Notify event, eventService is null");
            return -1;
        }
        
        // throws if parameters is not a JSON object
        new JSONObject(parameters);
        logger.i("Notify event, eventName={0}, parameters={1}", eventName, parameters);
        
        result = eventService.notifyEvent(context, eventName, parameters);
        
        logger.d("Notify event, eventService={0}, result1={1}", eventService, result);
        
        return result;
    }
    
    /**
     * Each scene request is handed to SceneStorage unchanged, with the same request and output
     * objects.
     */
    public void getSceneList(JSONObject request, JSONObject output) throws JSONException {
        sceneStorage.getSceneList(request, output);
    }
    
    public void createScene(JSONObject request, JSONObject output) throws JSONException {
        sceneStorage.createScene(request, output);
    }
    
    public void modifyScene(JSONObject request, JSONObject output) throws JSONException {
        sceneStorage.modifyScene(request, output);
    }
    
    public void deleteScene(JSONObject request, JSONObject output) throws JSONException {
        sceneStorage.deleteScene(request, output);
    }
    
    public void executeScene(JSONObject request, JSONObject output) throws JSONException {
        sceneStorage.executeScene(request, output);
    }
    
    /**
     * Both "device" and "parameter" are required. The parameter reaches the service through
     * toString, so a JSON object or array is sent as its JSON text. Status "0" means the action
     * was handed over, not that it worked, and the JSONObject given to the service is discarded.
     */
    public void executeDeviceAction(JSONObject request, JSONObject output) throws JSONException {
        logger.d("executeDeviceAction(), request={0}", request);
        
        String deviceSN = request.getString("device");
        Object parameter = request.get("parameter");
        
        DeviceManageService deviceService = getDeviceService(deviceSN);
        if (deviceService != null) {
            deviceService.executeDeviceAction(deviceSN, parameter.toString(), new JSONObject());
            output.put("Status", "0");
        } else {
            output.put("Status", "1");
            output.put("FailReason", "DeviceDoesNotExists");
        }
    }
    
    @Override
    public void deviceAdded(DeviceManageService service, Device device) {
        try {
            Collection<ServiceReference<DeviceManageService>> refs = getDeviceManageServiceRefs();
            for (ServiceReference<DeviceManageService> ref : refs) {
                DeviceManageService tmpService = context.getService(ref);
                if (service == tmpService) {
                    this.snToServiceRefMap.put(device.getSn(), ref);
                }
            }
        } catch (Throwable e) {
            logError("Failed to process deviceAdded(), sn=" + device.getSn() + ", service=" + service, e);
        }
        
        sceneStorage.deviceAdded(service, device);
    }
    
    @Override
    public void deviceRemoved(DeviceManageService service, Device device) {
        // The cache entry is dropped before scenes are told, so lookups made during scene handling
        // fall back to a full scan.
        this.snToServiceRefMap.remove(device.getSn());
        
        sceneStorage.deviceRemoved(service, device);
    }
    
    @Override
    public List<Device> getAllDevice() {
        return getAllSmartDeviceList(new ArrayList<Device>());
    }
    
	@Override
	public void setCurrentMode(JSONObject request, JSONObject output) throws JSONException {
		securityMode.setCurrentMode(request, output);
	}
    
	@Override
	public void getCurrentMode(JSONObject request, JSONObject output) throws JSONException {
		securityMode.getCurrentMode(request, output);
	}
    
	@Override
	public void getModeDetail(JSONObject request, JSONObject output) throws JSONException {
		securityMode.getModeDetail(request, output);
	}
    
	@Override
	public void setModeDetail(JSONObject request, JSONObject output) throws JSONException {
		securityMode.setModeDetail(request, output);
	}
    
	@Override
	public String getCloudDeviceString() {
		return securityMode.getCloudDeviceString();
	}

    @Override
    public String getIPAddressByMac(String mac) {
        ServiceReference<ILANService> lanServiceRef = Activator.getContext().getServiceReference(ILANService.class);
        if (lanServiceRef == null) {
            return "";
        }
        ILANService lanService = Activator.getContext().getService(lanServiceRef);
        if (lanService == null) {
            return "";
        }
        // lanGetNetInfo is called once for this log line and again below for parsing. The two
        // calls can return different snapshots.
        logger.i("lan get net info:" + lanService.lanGetNetInfo());
        JSONObject lanInfo = new JSONObject(lanService.lanGetNetInfo());
        JSONArray devArray = lanInfo.optJSONArray("Info");
        if (devArray == null) {
            return "";
        }
        for(int i=0;i<devArray.length();i++){
        	JSONObject devObject = devArray.getJSONObject(i);
        	// getString throws JSONException when an entry has no "MAC" key, which ends the
        	// search.
        	if(mac.equals(devObject.getString("MAC"))){
        		logger.i("getIP:"+devObject.getString("IP"));
        		return devObject.getString("IP");
        	}
        }
        return "";
    }
 
}
