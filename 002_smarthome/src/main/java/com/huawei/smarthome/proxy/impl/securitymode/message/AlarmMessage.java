/*
 * Drives the physical alarm response of security mode: when an alarm fires, every cloud-registered
 * WarningDevice that the current mode allows is told to set its Value property to 1.
 * processAlarmAction runs on its own thread and collects serial numbers through getCloudDevSNList.
 * getAlarmActionList filters them against the current mode's actionList, and each device gets one
 * task run on the OSGi-registered ScheduledExecutorService. The SecurityModeImpl is taken from
 * Activator when the object is built and serves both lookups.
 */
package com.huawei.smarthome.proxy.impl.securitymode.message;

import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.impl.ProxyServiceImpl;
import com.huawei.smarthome.proxy.impl.securitymode.ISecModeConstant;
import com.huawei.smarthome.proxy.impl.securitymode.SecurityModeImpl;
import com.huawei.smarthome.proxy.impl.securitymode.clouddevice.CloudDevice;
import com.huawei.smarthome.proxy.impl.securitymode.utils.CheckValidityUtil;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.service.DeviceManageService;
import com.huawei.smarthome.proxy.util.OsgiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osgi.framework.BundleContext;

public class AlarmMessage implements ISecModeConstant {
    /**
     * Logger.
     */
    private static final LogService logger = LogServiceFactory.getLogService(AlarmMessage.class);

    /**
     * SecurityModeImpl.
     */
    private SecurityModeImpl oSecurityModeImpl = Activator.getSecurityMode();

    /**
     * Runs the alarm actions on the warning devices in a background thread.
     * 
     * @param parameter the member of parameter.
     */
    public void processAlarmAction(final JSONObject parameter, BundleContext context) {

        // The work runs on a new thread so the caller returns at once; the cloud query and device
        // actions happen off the calling thread and errors are only logged.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ProxyServiceImpl proxyService = Activator.getProxyService();

                    /**warning devices known to the cloud.*/
                    List<String> devSNList = getCloudDevSNList("WarningDevice");
                    logger.d("processAlarmAction devSNList#{0}", devSNList);

                    JSONArray actionList = getAlarmActionList(devSNList);

                    logger.d("processAlarmAction.actionList#{0}", actionList);
                    /*execution mode*/
                    ArrayList<Callable<Boolean>> taskList = new ArrayList<Callable<Boolean>>(actionList.length());

                    for (int i = 0; i < actionList.length(); i++) {
                        JSONObject action = actionList.getJSONObject(i);
                        final String actionDeviceSN = action.getString("deviceSN");
                        final Object actionParameter = action.get("parameter");

                        // Devices for which the proxy service returns no DeviceManageService are
                        // dropped, so there can be fewer tasks than actions.
                        final DeviceManageService deviceService = proxyService.getDeviceService(actionDeviceSN);

                        if (deviceService != null) {
                            // The same parameter object is passed to every task and logged before
                            // and after each call, so any change one executeDeviceAction makes to
                            // it is seen by the tasks after it.
                            taskList.add(new Callable<Boolean>() {
                                public Boolean call() throws Exception {
                                    logger.i(
                                            "processAlarmAction parameter before execution :" + parameter.toString());

                                    deviceService.executeDeviceAction(actionDeviceSN, actionParameter.toString(),
                                            parameter);

                                    logger.i(
                                            "processAlarmAction parameter after execution :" + parameter.toString());

                                    return Boolean.TRUE;
                                }
                                    
                            });
                        }
                    }

                    ScheduledExecutorService exeService = OsgiUtil.getService(Activator.getContext(), ScheduledExecutorService.class, null);
                    
                    // A one-slot list is reused: slot 0 takes each task in turn, so invokeAll runs
                    // the actions strictly one after another, each with its own 200 ms limit.
                    // invokeAll cancels a task not finished in that time and returns, so one slow
                    // device holds up the rest by about 200 ms at most.
                    ArrayList<Callable<Boolean>> exeTaskList = new ArrayList<Callable<Boolean>>(1);
                    // The null placeholder gives set(0, c) an existing element to replace; on an
                    // empty list set would throw IndexOutOfBoundsException.
                    exeTaskList.add(null);
                    
                    for (Callable<Boolean> c : taskList)
                    {
                        exeTaskList.set(0, c);
                        exeService.invokeAll(exeTaskList, 200, TimeUnit.MILLISECONDS);
                    }
                } catch (Exception e) {
                    logger.e("processAlarmAction Exception#", e);
                }
            }
        }, "processAlaRsrmAction").start();
    }

    /**
     * getAlarmActionList.
     *
     * @param devSNList serial numbers of the devices to trigger
     * @return JSONArray
     */
    private JSONArray getAlarmActionList(List<String> devSNList) {
        // Fixed action for each warning device: setProperty on its NUMERIC_CONTROLLER capability,
        // writing Value = 1. It is parsed into a new JSONObject per action, so no two actions
        // share a parameter object.
        String strAlramJson = "{\"capability\":{\"type\":\"NUMERIC_CONTROLLER\"}, \"actionName\":\"setProperty\", \"propertyName\":\"Value\", \"propertyValue\":\"1\"}";

        JSONObject modeDetail = oSecurityModeImpl.getCurrentModeDetail();

        JSONArray actionList = new JSONArray();
        
        // Without a usable current mode detail every warning device is triggered, with no
        // per-device state check.
        if (!CheckValidityUtil.checkJson(modeDetail)) {
            logger.d("processAlarmAction modeDetail is null");
            
            for (String strSN : devSNList) {
                final JSONObject action = new JSONObject();
                action.put("parameter", new JSONObject(strAlramJson));
                action.put("deviceSN", strSN);
                actionList.put(action);
            } 
            return actionList;
        }
        
        JSONArray modeActionLst = modeDetail.getJSONArray("actionList");
        logger.d("processAlarmAction.modeActionLst#{0}", modeActionLst);

        //traverse all sensors which are contained this mode,to trigger containedSensorsLst's sensor alarm 
        for (int i = 0; i < modeActionLst.length(); i++) {
            
            // Keeps only serials both listed in the mode and reported by the cloud as warning
            // devices, and of those only ones not "deactivated". With devSNList [A, B] and mode
            // entries A active, B deactivated, C active, only A is kept; a serial listed twice in
            // the mode gets two actions.
            JSONObject jsonObj = modeActionLst.getJSONObject(i);
            String strSN = jsonObj.getString("deviceSN");

            //contain all sensors
            if (!devSNList.contains(strSN)) {
                logger.d("not contian this SN#{0}", strSN);
                continue;
            }
            
            // A mode entry without a state field makes getString throw; the exception leaves this
            // method and reaches processAlarmAction's catch, so no action runs.
            String sState = jsonObj.getString("state");
            logger.d("processAlarmAction.sState#{0}->jsonObj#{1}->strSN#{2}", sState, jsonObj, strSN);
            
            if (null == sState || (!sState.equals("deactivated"))) {
                final JSONObject action = new JSONObject();
                action.put("parameter", new JSONObject(strAlramJson));
                action.put("deviceSN", strSN);
                actionList.put(action);
            }            
        }
        
        return actionList;
    }

    /**
     * getDevSNList.
     *
     * @param sFilterType the device name to match
     * @param proxyService The proxyService.
     * @return List<String>
     */
    public List<String> getDevSNList(String sFilterType, ProxyServiceImpl proxyService) {
        // Matches sFilterType against the device's name, using the proxy's local device list
        // instead of the cloud.
        List<Device> devList = proxyService.getAllDevice();
        List<String> devSNList = new ArrayList<String>();
        logger.d("getDevSNList devList#{0}", devList);
        for (Device dev : devList) {
            String sDevType = dev.getName();
            if (sDevType.equals(sFilterType)) {
                devSNList.add(dev.getSn());
            }
        }

        return devSNList;
    }
    
    /**
     * getCloudDevSNList.
     *
     * @param sFilterType the cloud device type to match
     * @return List<String>
     */
    public List<String> getCloudDevSNList(String sFilterType) {
        /**query from cloud SDK interface */
        List<CloudDevice> cloudDeviceList = oSecurityModeImpl.getCloudDeviceManager().getCloudDevice();
        // Each call runs a full HTTP query to the cloud through getCloudDevice; a failed query
        // gives an empty list and so no alarm actions.
        List<String> devSNList = new ArrayList<String>();
        
        for (CloudDevice cloudDev : cloudDeviceList) {
            if (cloudDev.getType().equals(sFilterType)) {
                devSNList.add(cloudDev.getSN());
            }
        }
        
        return devSNList;
    }
}
