/*
 * Declares camera operations addressed by device serial number: stream and snapshot URIs, clock,
 * move and zoom, hostname, reboot and capability Options, plus a default prefix and credentials.
 */
package com.huawei.smarthome.driver.ipc;

import com.huawei.smarthome.driver.IDeviceDriver;
import com.huawei.smarthome.driver.IDeviceService;

import java.util.Date;

public interface IIPCameraDriver extends IDeviceDriver {

    /**
     * Directions accepted by move.
     */
    public enum Move {
        LEFT, RIGHT, UP, DOWN
    }

    /**
     * Directions accepted by zoom.
     */
    public enum Zoom {
        IN, OUT
    }

    String getDefaultPrefix();

    IUserPassword getDefaultPassword();

    String getStreamUri(String sn);

    String getSnapshotUri(String sn);

    Date getSystemDateAndTime(String sn);

    boolean move(String sn, Move move);

    boolean stopMove(String sn);

    boolean zoom(String sn, Zoom zoom);

    String getHostname(String sn);

    String reboot(String sn);

    Options getOptions(String sn);

    /**
     * 调用取值callback接口获取数据.
     *
     * @param deviceService 取值接口
     */
    @Override
    void setDeviceService(IDeviceService deviceService);
}
