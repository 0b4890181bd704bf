package com.huawei.smarthome.proxy.driver.usb;

import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;

import java.util.Set;

import org.json.JSONObject;

/**
 * USB Dongle服务实现接口
 *
 */
public interface UsbDriverService {
    /**
     * tty参数中设备名用"DevName"表示
     */
    String DEV_NAME_PARAM = "DevName";

    /**
     * 块设备参数中挂载路径用"MountPath"表示
     */
    String MOUNT_PATH_PARAM = "MountPath";

    /**
     * @return 返回该驱动可驱动的设备列表
     */
    Set<UsbDeviceType> getManageDevices();

    /**
     * 有设备插入需要加载时通知.
     *
     * @param devType 设备类型
     * @param devId 设备id
     * @param parameters 设备参数
     * @param usbService 用以服务当前连接生命周期的USB服务，用于lock、unlock和真正打开对应usb设备
     */
    void onInsert(UsbDeviceType devType, int devId, JSONObject parameters, IUSBService usbService);

    /**
     * 设备管理器或者父层级检测到某个设备不可用时，回到此处.
     *
     * @param devType 设备类型
     * @param devId 设备id
     * @param parameters 设备参数
     * @param usbService 用以服务当前连接生命周期的USB服务，用于lock、unlock和真正打开对应usb设备
     */
    void onPull(UsbDeviceType devType, int devId, JSONObject parameters, IUSBService usbService);
}
