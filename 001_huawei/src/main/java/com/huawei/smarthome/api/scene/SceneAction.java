package com.huawei.smarthome.api.scene;

/**
 * 场景动作实体类
 *
 */
public class SceneAction {
    /**
     * Both fields start as null until the setters run; nothing here checks them.
     */
    private String actionName;
    /**
     * The serial number of the device the action is sent to.
     */
    private String deviceSn;

    /**
     * getActionName
     *
     * @return actionName
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * setActionName
     *
     * @param actionName 设备的动作字段的标识
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * 获取设备的sn
     *
     * @return deviceSn
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     * 设置设备的sn
     *
     * @param deviceSn sn
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
