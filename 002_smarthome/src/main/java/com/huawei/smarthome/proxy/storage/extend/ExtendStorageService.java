/*
 * Chooses the app's storage root among the block-device mount points, which are read fresh from
 * /proc/mounts on every getRootPath call.
 */
package com.huawei.smarthome.proxy.storage.extend;

import com.huawei.smarthome.api.exception.MsgException;

import java.io.File;
import java.util.List;

/**
 * 扩展设备存储服务
 *
 */
public class ExtendStorageService extends StorageServiceImpl {

    public ExtendStorageService(String app, String appRootPath) {
        super(app, appRootPath);
    }

    @Override
    public String getRootPath() throws MsgException {
        String target = null;
        ExtendDevice extendDevice = new ExtendDevice();
        List<String> list = extendDevice.getListMountPaths();
        File dev = null;
        String target_tem = null;
        // Mount points are tried in mounts-file order; the first one that already holds the app
        // root directory wins at once, while the first one that merely exists is kept as the
        // fallback.
        for (String str : list) {
            File file = new File(str);
            if (file.exists()) {
                if (dev == null) { // 默认取第一个存在的 设备
                    dev = file;
                    target_tem = str;
                }
                File appFile = new File(file, getAppRootPath());
                if (!appFile.exists() || !appFile.isDirectory()) {
                } else {
                    target = str;
                    return target;
                }
            }
        }
        // With no existing mount, MsgException 20005 is thrown; otherwise the app root directory
        // is created under the fallback mount, and that mount path is returned.
        if (dev != null) {// 都没有端设备的情况下，选择第一个设备，并给创建该设备的路径文件夹
            File file = new File(dev, getAppRootPath());
            file.mkdir();
            target = target_tem;
        } else {
            throw new MsgException(20005, "NOT_EXIST_STORAGE_DEV");
        }
        return target;
    }

}
