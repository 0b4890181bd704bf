package com.huawei.smarthome.proxy.driver.usb;

import java.util.Collection;

/**
 * USB设备类型常量定义
 * 具体类型可参看USB协议
 *
 */
public enum UsbDeviceType {
    /**
     * 串口
     */
    USB_SERIAL(1 << 0),

    /**
     * 免驱
     */
    USB_CDC_ACM(1 << 1),

    /**
     * HID
     */
    USB_HID(1 << 2),

    /**
     * 块设备
     */
    USB_STORAGE(1 << 3);

    private final int typeId;

    /**
     * @param typeId 常量的数值
     */
    private UsbDeviceType(int typeId) {
        // Each constant has a single bit, so the values can be OR-combined into a mask.
        this.typeId = typeId;
    }

    /**
     * 获取标识号
     *
     * @return 标识号
     */
    public int getTypeId() {
        return typeId;
    }

    /**
     * 所有USB类型合并成一个整型，表示支持所有类型
     *
     * @param types 设备类型列表
     * @return 对应设备类型常量的整型
     */
    public static int mergeTypeId(Collection<UsbDeviceType> types) {
        int result = 0;
        for (UsbDeviceType type : types) {
            // For example, USB_SERIAL(1) combined with USB_HID(4) gives 5. An empty collection
            // gives 0.
            result |= type.typeId;
        }
        return result;
    }
}
