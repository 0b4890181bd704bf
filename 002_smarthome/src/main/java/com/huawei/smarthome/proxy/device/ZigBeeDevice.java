/*
 * Adapts a ZigBee device to the generic Device model. Both constructors mark the protocol as
 * ZigBee, stamp the creation time and attach one COMMON capability. Operation and command requests
 * are forwarded to the GatewayDriver along with the gateway serial and this device's serial.
 * Property control is refused here, and only the Find, KickOut, Refresh and Signal operations on a
 * COMMON capability are handled.
 */
package com.huawei.smarthome.proxy.device;

import com.huawei.smarthome.proxy.device.capability.CapabilityType;
import com.huawei.smarthome.proxy.device.capability.DeviceCapability;
import com.huawei.smarthome.proxy.driver.GatewayDriver;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.util.CommonUtil;

import java.util.Map;

/***
 * 
 * 集成ZigBee设备操作的抽象设备
 * Abstract device with basic ZigBee operation
 * 
 *
 */
public abstract class ZigBeeDevice extends Device
{
    /**
     * Duration passed to driver.findDevice when a Find operation is handled.
     */
    protected static final int DEVICE_FLASHING_TIME = 10;
    
    //  Logger
    private static final LogService logger = LogServiceFactory.getLogService(ZigBeeDevice.class);
    
    // 驱动类
    //  Driver class
    protected GatewayDriver driver;

    // 设备挂载的网关设备
    //  Device gateway
    protected String gatewaySn;
    
    /**
     * Leaves driver and gatewaySn unset; only the three-argument constructor assigns them.
     */
    public ZigBeeDevice(String pluginName)
    {
        super(pluginName);
        
        CommonUtil.ensureNotNull(pluginName, "pluginName");
        setProtocol("ZigBee");
        setCreateTime(System.currentTimeMillis());
        
        DeviceCapability ability = CapabilityType.COMMON.newInstance();
        getCapabilities().add(ability);
    }
    
    public ZigBeeDevice(String pluginName, GatewayDriver driver, String gatewaySn)
    {
        super(pluginName);
        
        CommonUtil.ensureNotNull(pluginName, "pluginName");
        CommonUtil.ensureNotNull(driver, "driver");
        CommonUtil.ensureNotNull(gatewaySn, "gatewaySn");
        
        this.driver = driver;
        this.gatewaySn = gatewaySn;
        
        setProtocol("ZigBee");
        setCreateTime(System.currentTimeMillis());
        
        DeviceCapability ability = CapabilityType.COMMON.newInstance();
        getCapabilities().add(ability);
    }
    
    
    @Override
    public boolean executeProperty(DeviceCapability capability, String propertyName, String propertyValue)
    {
        logger.i("The device dose not support control by property, capability={0}, propertyName={1}, propertyValue={2}", capability, propertyName, propertyValue);
        return false;
    }
    
    @Override
    public boolean executeOperation(DeviceCapability capability, String operationName, Map<String, String> params)
    {
        // A null or non-COMMON capability returns false before the operation name is looked at, so
        // a Find sent with an ALARM_SENSOR capability does nothing.
        if (capability == null || !CapabilityType.COMMON.equals(capability.getType()))
        {
            return false;
        }
        
        if ("Find".equals(operationName))
        {
            return driver.findDevice(gatewaySn, getSn(), DEVICE_FLASHING_TIME);
        }
        else if ("KickOut".equals(operationName))
        {
            return driver.kickOutDevice(gatewaySn, getSn());
        }
        else if ("Refresh".equals(operationName))
        {
            // Only an "Online" device re-runs online() and re-applies its current data with the
            // true flag, and only when that data is neither null nor empty. Refresh returns true
            // whatever the status is.
            if ("Online".equals(getStatus()))
            {
                online();
                String data = getData();
                if (null != data && !"".equals(data))
                {
                    setData(getData(), true);
                }
            }
            
            return true;
        }
        else if ("Signal".equals(operationName))
        {
            // The signal request is issued with a null third argument, its result is discarded,
            // and true is returned.
            driver.getDeviceSignal(gatewaySn, getSn(), null);
            
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean executeCommand(String cmd)
    {
        logger.d("Control device : sn = " + getSn() + ", cmd = " + cmd);
        // The command string goes to the driver unchanged, and the driver's boolean is returned as
        // the result.
        return driver.controlDevice(gatewaySn, getSn(), cmd);
    }
}
