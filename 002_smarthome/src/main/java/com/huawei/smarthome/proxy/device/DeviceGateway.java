/*
 * ZigBee gateway device. Its constructor adds a DEVICE_GATEWAY capability whose Mode starts as
 * Normal. executeProperty turns Mode values into driver calls that disable or enable network
 * joining. executeOperation handles a Refresh on COMMON by reporting the gateway online, and
 * handles Reset and Refresh on DEVICE_GATEWAY by restarting the driver or asking it to refresh
 * this gateway.
 */
package com.huawei.smarthome.proxy.device;

import com.huawei.smarthome.proxy.device.capability.CapabilityType;
import com.huawei.smarthome.proxy.device.capability.DeviceCapability;
import com.huawei.smarthome.proxy.driver.GatewayDriver;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.util.Map;

/**
 * ZigBee设备网关
 */
public class DeviceGateway extends ZigBeeDevice
{
    private static final LogService logger = LogServiceFactory.getLogService(DeviceGateway.class);

    public DeviceGateway(String pluginName, GatewayDriver driver, String sn)
    {
        super(pluginName, driver, sn);

        // The initial Mode is set only on the capability; the constructor makes no driver call.
        DeviceCapability cap = CapabilityType.DEVICE_GATEWAY.newInstance();
        cap.setProperty("Mode", "Normal");

        getCapabilities().add(cap);
    }

    /**
     * 控制设备能力属性方法
     * <p>
     * 
     * @param capability 设备能力
     * @param propertyName 能力属性
     * @param propertyValue 属性值
     * @return 成功或者失败
     */
    @Override
    public boolean executeProperty(DeviceCapability capability, String propertyName,
        String propertyValue)
    {
        logger.i("Control DeviceGateway by property.");

        // The debug line is written only when both the capability and the property name are
        // present.
        if ((capability != null) && (propertyName != null))
        {
            logger.d("Device SN = " + getSn() + " capability type = " + capability.getType()
                + ", property name = " + propertyName + ", value = " + propertyValue);
        }

        // Only the Mode property of a DEVICE_GATEWAY capability is accepted, and anything else
        // returns false.
        if ((capability == null) || !CapabilityType.DEVICE_GATEWAY.equals(capability.getType())
            || !"Mode".equals(propertyName))
        {
            logger.e("Control DeviceGateway failed, invaild capability or property.");

            return false;
        }

        // Normal disables joining and Adding enables it, both for this gateway's sn. Any other
        // value, including null, fails with no driver call.
        if ("Normal".equals(propertyValue))
        {
            driver.setJoinNetworkEnable(getSn(), false, null);
            logger.d("Control DeviceGateway success, disable join gateway.");
            return true;
        }
        else if ("Adding".equals(propertyValue))
        {
            driver.setJoinNetworkEnable(getSn(), true, null);
            logger.d("Control DeviceGateway success, enable join gateway.");
            return true;
        }
        else
        {
            logger.e("Control DeviceGateway failed, invaild property value.");
            return false;
        }
    }

    /**
     * 控制设备能力操作方法
     * <p>
     * 
     * @param capability 设备能力
     * @param operationName 能力操作名称
     * @param param 能力操作输入参数
     * @return 成功或者失败
     */
    @Override
    public boolean executeOperation(DeviceCapability capability, String operationName,
        Map<String, String> param)
    {
        // A null capability is logged as an empty name and gives a null type, which falls through
        // to the final failure branch.
        String capabilityName = (capability == null) ? "" : capability.getName();
        logger.d("Control DeviceGateway by operation" + ", capability = " + capabilityName + ", operation = "
            + operationName);

        CapabilityType type = (capability == null) ? null : capability.getType();

        if (CapabilityType.COMMON.equals(type) && DeviceOperation.REFRESH.equals(operationName))
        {
            // A common Refresh only marks the gateway Online and sends a status-changed event,
            // with no driver call.
            online();
            return true;
        }
        else if (CapabilityType.DEVICE_GATEWAY.equals(type))
        {
            if (DeviceOperation.RESET.equals(operationName))
            {
                // Stop is called before start, so Reset is a full driver restart.
                driver.stop();
                driver.start();
                logger.d("Control DeviceGateway success, reset all device.");
                return true;
            }
            else if (DeviceOperation.REFRESH.equals(operationName))
            {
                // Unlike Reset, this asks the driver to refresh only the gateway with this sn.
                driver.refreshGateway(getSn());
                logger.d("Control DeviceGateway success, refresh all device.");
                return true;
            }
            else
            {
                logger.e("Control DeviceGateway failed, invaild operation : " + operationName);
                return false;
            }
        }
        else
        {
            logger.e("Control DeviceGateway failed, invaild capability : " + type);
            return false;
        }
    }
}
