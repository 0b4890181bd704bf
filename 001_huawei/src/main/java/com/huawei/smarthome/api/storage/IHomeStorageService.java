package com.huawei.smarthome.api.storage;

import com.huawei.smarthome.driver.storage.StorageDeviceDisk;
import com.huawei.smarthome.driver.storage.listener.Callback;
import com.huawei.smarthome.driver.storage.service.FileServerInfo;
import com.huawei.smarthome.driver.storage.service.IHomeStorageDevice;

import java.util.List;

/**
 * 框架提供方法：家庭存储的服务<br>
 */
public interface IHomeStorageService {
    /**
     * 框架提供方法：获取家庭存储列表<br>
     *
     * @param listener 存储设备列表返回结果回调监听Listener
     */
    void getStorageDeviceList(Callback<List<IHomeStorageDevice>> listener);

    /**
     * 框架提供方法：获取家庭存储Disk列表(HomeStorageDisk.getList())<br>
     *
     * @param deviceId 存储设备ID
     * @param listener 存储设备列表返回结果回调监听Listener
     */
    void getStorageDevice(String deviceId, Callback<IHomeStorageDevice> listener);

    /**
     *
     * 框架提供方法：开启文件服务器<br>
     *
     * @param homeStorageDisk 存储设备磁盘
     * @param listener 启动结果回调Listener
     */
    void startFileServer(StorageDeviceDisk homeStorageDisk, Callback<FileServerInfo> listener);
}
