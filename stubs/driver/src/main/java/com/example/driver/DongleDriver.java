// Stand-in for a device driver maker's bundle, which is not available here: the example driver of a
// ZigBee USB dongle, built on the proxy bundle's driver framework. The driver itself.
package com.example.driver;

import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;
import com.huawei.smarthome.proxy.driver.GatewayDriver;
import com.huawei.smarthome.proxy.driver.LifeCycle;
import com.huawei.smarthome.proxy.driver.OperateResultCallback;
import com.huawei.smarthome.proxy.driver.usb.AbstractTtyUsbDriver;
import com.huawei.smarthome.proxy.driver.usb.UsbDeviceType;
import com.huawei.smarthome.proxy.util.CommonUtil;

import org.json.JSONObject;
import org.osgi.framework.BundleContext;

/**
 * Takes the serial dongles plugged in, one tty each, and carries out the devices' calls on the
 * dongle that is their gateway. Finding, kicking out, polling and the other network upkeep are not
 * supported by this example.
 */
public class DongleDriver extends AbstractTtyUsbDriver implements GatewayDriver {
    public DongleDriver(BundleContext context) {
        super(context, UsbDeviceType.USB_SERIAL);
    }

    @Override
    protected LifeCycle createTty(UsbDeviceType devType, int devId, JSONObject parameters, IUSBService usbService) {
        return new DongleTty(this, devType, devId, parameters, usbService);
    }

    String getSymbolicName() {
        return context.getBundle().getSymbolicName();
    }

    /** The tty of the dongle with that serial number, or null. */
    private DongleTty tty(String gatewaySn) {
        for (LifeCycle tty : dev2tty.values()) {
            if (gatewaySn.equals(((DongleTty) tty).getGatewaySn())) {
                return (DongleTty) tty;
            }
        }
        return null;
    }

    @Override
    public boolean setJoinNetworkEnable(String gatewaySn, boolean flag, OperateResultCallback callback) {
        DongleTty tty = tty(gatewaySn);
        boolean done = tty != null && tty.permitJoin(flag);
        if (callback != null) {
            callback.setResult(done);
        }
        return done;
    }

    /** The command is the hex text of the ZCL cluster (2 bytes, little endian) and frame. */
    @Override
    public boolean controlDevice(String gatewaySn, String sn, String command) {
        DongleTty tty = tty(gatewaySn);
        return tty != null && tty.send(sn, CommonUtil.hexString2Bytes(command));
    }

    @Override
    public boolean findDevice(String gatewaySn, String sn, int durationSeconds) {
        return false;
    }

    @Override
    public boolean kickOutDevice(String gatewaySn, String sn) {
        return false;
    }

    @Override
    public boolean setOfflineTime(int deviceType, int timeout) {
        return false;
    }

    @Override
    public boolean buildNetwork(String subDeviceType, String gatewayId) {
        return false;
    }

    @Override
    public boolean checkGatewayNetwork(String subDeviceType, OperateResultCallback callback) {
        return false;
    }

    @Override
    public boolean refreshGateway(String gatewaySn) {
        return false;
    }

    @Override
    public boolean refreshDevice(String deviceId, String subDeviceType) {
        return false;
    }

    @Override
    public boolean getDeviceSignal(String gatewaySn, String sn, OperateResultCallback callback) {
        return false;
    }

    @Override
    public boolean setDevicePollTime(String deviceId, String subDeviceType, int intervalTime, int keepTime,
        OperateResultCallback callback) {
        return false;
    }

    @Override
    public boolean scanChannel(String subDeviceType, String channel, OperateResultCallback callback) {
        return false;
    }
}
