// Stand-in for a device driver maker's bundle, which is not available here: the example driver of a
// ZigBee USB dongle, built on the proxy bundle's driver framework. The devices joined to the dongle.
package com.example.driver;

import com.huawei.smarthome.driver.zigbee.zcl.IZCLFrame;
import com.huawei.smarthome.driver.zigbee.zcl.ZCLFrame;
import com.huawei.smarthome.driver.zigbee.zcl.ZCLFrameControl;
import com.huawei.smarthome.proxy.device.DeviceStatus;
import com.huawei.smarthome.proxy.device.DeviceType;
import com.huawei.smarthome.proxy.device.PropertyName;
import com.huawei.smarthome.proxy.device.PropertyValue;
import com.huawei.smarthome.proxy.device.ZigBeeDevice;
import com.huawei.smarthome.proxy.device.alarm.AlarmDetector;
import com.huawei.smarthome.proxy.device.alarm.PropertyAlarmDetector;
import com.huawei.smarthome.proxy.device.capability.CapabilityType;
import com.huawei.smarthome.proxy.device.capability.DeviceCapability;
import com.huawei.smarthome.proxy.driver.GatewayDriver;
import com.huawei.smarthome.proxy.util.CommonUtil;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A device joined to the dongle: a WarningDevice (a siren, its NUMERIC_CONTROLLER Value set through
 * the ZCL Level Control cluster) or a ContactSensor (its ALARM_SENSOR AlarmState reported through
 * the IAS Zone cluster).
 */
class EndDevice extends ZigBeeDevice {
    private static final int LEVEL_CONTROL = 0x0008;

    private static final int IAS_ZONE = 0x0500;

    private static final AtomicInteger TRANSACTION = new AtomicInteger();

    EndDevice(String pluginName, GatewayDriver driver, String gatewaySn, String sn, String kind) {
        super(pluginName, driver, gatewaySn);
        setSn(sn);
        setName(kind);
        setParentSn(gatewaySn);
        setStatus(DeviceStatus.ONLINE);
        if (DeviceType.WARNING_DEVICE.equals(kind)) {
            DeviceCapability siren = CapabilityType.NUMERIC_CONTROLLER.newInstance();
            siren.setProperty(PropertyName.TYPE, "Siren");
            siren.setProperty(PropertyName.VALUE, "0");
            getCapabilities().add(siren);
        } else if (DeviceType.CONTACT_SENSOR.equals(kind)) {
            DeviceCapability contact = CapabilityType.ALARM_SENSOR.newInstance();
            contact.setProperty(PropertyName.TYPE, "Contact");
            getCapabilities().add(contact);
            setAlarmDetectors(Collections.<AlarmDetector>singletonList(PropertyAlarmDetector.ALARM_DOOR_OPEN_DETECTOR));
        }
    }

    /** Sets a siren's Value: ZCL Level Control, Move to Level (command 0) with no transition time. */
    @Override
    public boolean executeProperty(DeviceCapability capability, String propertyName, String propertyValue) {
        if (capability == null || !CapabilityType.NUMERIC_CONTROLLER.equals(capability.getType())
            || !PropertyName.VALUE.equals(propertyName)) {
            return super.executeProperty(capability, propertyName, propertyValue);
        }
        ZCLFrame frame = new ZCLFrame(new ZCLFrameControl(true, false, false, false).getFrameControlByte(),
            IZCLFrame.NO_MANUFACTURER_CODE, TRANSACTION.incrementAndGet() & 0xFF, 0x00,
            new byte[] {(byte) Integer.parseInt(propertyValue), 0, 0});
        byte[] data = frame.getFrameData();
        if (!executeCommand(CommonUtil.bytes2HexString(new byte[] {LEVEL_CONTROL, 0}, 0, 2)
            + CommonUtil.bytes2HexString(data, 0, data.length))) {
            return false;
        }
        capability.setProperty(propertyName, propertyValue);
        notifyDevicePropertyChange(capability, propertyName);
        return true;
    }

    /** Takes a frame the device sent: an IAS Zone status change sets the AlarmState (bit 0: alarm). */
    void received(int cluster, ZCLFrame frame) {
        DeviceCapability contact = getCapability(CapabilityType.ALARM_SENSOR);
        if (cluster == IAS_ZONE && frame.getCommandIdentifier() == 0x00 && contact != null) {
            contact.setProperty(PropertyName.ALARM_STATE,
                (frame.getZCLPayload()[0] & 1) != 0 ? PropertyValue.STATE_ALARM : PropertyValue.STATE_NORMAL);
            notifyDevicePropertyChange(contact, PropertyName.ALARM_STATE);
        }
    }
}
