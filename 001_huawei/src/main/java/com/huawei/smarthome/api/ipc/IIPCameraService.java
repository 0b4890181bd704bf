package com.huawei.smarthome.api.ipc;

import com.huawei.smarthome.driver.ipc.IUserPassword;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 框架提供方法：onvif摄像头管理类，提供onvif摄像头控制、查询接口，包括拍图、录像、对焦等<br>
 *
 */

public interface IIPCameraService {
    /**
     * Directions passed to move; stopMove ends the motion.
     */
    enum Move {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

    /**
     * IN narrows the view and OUT widens it, as zoom documents.
     */
    enum Zoom {
        IN,
        OUT
    }

    /**
     * 框架提供方法：获取摄像头列表<br>
     *
     * @return 摄像头sn列表
     */
    List<String> getCameraList();

    /**
     * 框架提供方法：检查摄像头是否在线<br>
     *
     * @param sn 摄像头sn
     * @return true, 在线，false，离线
     */
    boolean isOnline(String sn);

    /**
     * 框架提供方法：获取实况浏览地址<br>
     *
     * @param sn 摄像头sn
     * @param profileIndex onvif协议里面的配置文件索引，从1开始，默认从第一个配置文件获取信息
     * @return 实况浏览地址
     */
    String getStreamUri(String sn, int profileIndex);

    /**
     * 获取快照地址<br>
     *
     * @param sn 摄像头sn
     * @return 快照地址
     */
    String getSnapshotUri(String sn);

    /**
     * 框架提供方法：获取摄像头抓拍图片<br>
     *
     * @param sn 摄像头sn
     * @return 摄像头抓拍图片
     */
    IImage getSnapshotImage(String sn);

    /**
     * 框架提供方法：获取摄像头时间<br>
     *
     * @param sn 摄像头sn
     * @return 日期时间，结果：yyyy-MM-dd HH:mm:ss
     */
    Date getSystemDateAndTime(String sn);

    /**
     * 框架提供方法：移动镜头<br>
     *
     * @param sn 摄像头sn
     * @param move 镜头移动方向，LEFT：向左，RIGHT：向右，UP：向上，DOWN:向下
     * @return 是否移动成功
     */
    boolean move(String sn, Move move);

    /**
     * 框架提供方法：停止移动镜头<br>
     *
     * @param sn 摄像头sn
     * @return 是否停止成功
     */
    boolean stopMove(String sn);

    /**
     * 框架提供方法：调焦(镜头放大或缩小)<br>
     *
     * @param sn 摄像头sn
     * @param zoom 放大或缩小， IN：放大，OUT：缩小
     * @return 是否调焦成功
     */
    boolean zoom(String sn, Zoom zoom);

    /**
     * 框架提供方法：获取摄像头主机名称<br>
     *
     * @param sn 摄像头sn
     * @return 摄像头主机名称
     */
    String getHostname(String sn);

    /**
     * 框架提必方法：重启摄像头(重启后摄像头会断开连接，SDK会自动重连)<br>
     *
     * @param sn 摄像头sn
     * @return 重启返回值
     */
    String reboot(String sn);

    /**
     * 框架提供方法：扩展命令接口<br>
     *
     * @param sn 摄像头sn
     * @param action 动作标识
     * @param params 相关参数
     */
    void doAction(String sn, String action, JSONObject params);

    /**
     * 框架提供方法：获取摄像头鉴权信息<br>
     *
     * @param sn 摄像头sn
     * @return 鉴权信息
     */
    IUserPassword getPassword(String sn);

    /**
     * 获取码流数量<br>
     *
     * @param sn 摄像头sn
     * @return 码流数量
     */
    int getStreamUriNumber(String sn);

    /**
     * 异步拍图
     *
     * @param sn 设备id
     * @param callback 拍图回调
     * @return 文件名
     */
    String snapshotImage(String sn, Callback<Boolean> callback);

    /**
     * 异步录制视频
     *
     * @param sn 设备id
     * @param recordTime 视频时长,单位：s
     * @param callback 视频录制回调
     * @return 文件名
     */
    VideoSource startRecord(String sn, int recordTime, Callback<Boolean> callback);

    /**
     * Does nothing unless an implementation overrides it; the trailing semicolon is an empty
     * member declaration.
     */
    default void startPlay(String sn) {};

    /**
     * 同步异步拍图<br>
     *
     * @param sn 设备id
     * @param callback 拍图回调结果
     * @param outputStream 拍图输出流
     */
    void snapshotImageToStream(String sn, Callback<Boolean> callback, OutputStream outputStream);

    /**
     * 同步异步录视频
     *
     * @param sn 设备id
     * @param callback 同步视频录制回调
     * @param outputStream 视频录制流
     */
    void startRecordToStream(String sn, int time, Callback<Boolean> callback, OutputStream outputStream);

    /**
     * 开启360视频
     *
     * @param sn 设备id
     * @param time 时长
     * @param callback 回调
     * @return 360视频的地址
     */
    VideoSource start360Record(String sn, int time, Callback<Boolean> callback);
}
