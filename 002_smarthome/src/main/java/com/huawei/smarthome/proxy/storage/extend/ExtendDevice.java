/*
 * Collects the mount points of block devices whose device node starts with /dev/sd or /dev/mmcblk,
 * by reading /proc/mounts once in the constructor. Each line's second space-separated field is
 * kept unless its last path segment equals that of a path already kept. The list therefore holds
 * mount paths in file order, with one entry per final directory name.
 */
package com.huawei.smarthome.proxy.storage.extend;

import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 扩展设备，根据mounts文件获取挂载盘符信息
 *
 */
public class ExtendDevice {
    /**
     * Filled only by the constructor; single calls are synchronised, but a caller that iterates
     * the list must hold its lock itself.
     */
    private List<String> listMountPaths = Collections.synchronizedList(new ArrayList<String>());
    
    private static final LogService log = LogServiceFactory.getLogService(ExtendDevice.class);    

    public ExtendDevice() {
        //初始化盘符路径
        initMountPaths();
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes are seen here.
     */
    public List<String> getListMountPaths() {
        return listMountPaths;
    }
    
    private void initMountPaths() {
        BufferedReader bufferReader = null;
        try {
            bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/mounts")));
            String s = null;
            // Example line "/dev/sda1 /mnt/usb vfat rw 0 0" gives device "/dev/sda1" and mount
            // point "/mnt/usb", which is kept; tmpfs or proc lines fail the prefix test.
            while ((s = bufferReader.readLine()) != null) {
                //解析mounts文件的数据信息
                String[] mountInfo = s.split(" ");
                if (mountInfo != null && mountInfo.length >= 2) {
                    if (mountInfo[0].startsWith("/dev/sd") || mountInfo[0].startsWith("/dev/mmcblk")) {
                        if (!checkDuplicateMountPath(mountInfo[1])) {
                            //排除路径相同的扩展设备盘符
                            listMountPaths.add(mountInfo[1]);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // On either error the list keeps whatever was added before the failure, possibly
            // nothing.
            log.e("Can not find mounts file ");
        } catch (IOException e) {
            log.e("Can not read mounts file ");
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * 检查盘符路径是否重复
     */
    private boolean checkDuplicateMountPath(String path) {
        boolean isDuplicate = false;
        // Paths count as the same when their last segments match: "/mnt/a/disk" and "/media/disk"
        // both give "disk", so only the first one seen is kept.
        String mountName = getDeviceMountName(path);
        if (mountName == null) {
            return isDuplicate;
        }
        //检查List中是否已存在相同盘符路径
        String oldMountName = null;
        for (String arrPath : listMountPaths) {
            oldMountName = getDeviceMountName(arrPath);
            if (oldMountName != null && oldMountName.equals(mountName)) {
                isDuplicate = true;
                break;
            }
        }
        return isDuplicate;
    }
    
    private String getDeviceMountName(String path) {
        // The trailing slash is dropped first so that "/mnt/usb/" still yields "usb".
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] arrstr = path.split("/");
        if (arrstr == null || arrstr.length == 0) {
            return null;
        }
        return arrstr[arrstr.length - 1];
    }
}
