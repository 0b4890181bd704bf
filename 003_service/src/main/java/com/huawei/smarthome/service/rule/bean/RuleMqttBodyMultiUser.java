/*
 * Payload of an MQTT message telling users about a scene event: which scene, which home, and an
 * event code in notifyType taken from the constants 1 to 5 defined here.
 */
package com.huawei.smarthome.service.rule.bean;

/**
 * 场景输出的mqtt内容到用户
 */
public class RuleMqttBodyMultiUser {
    /**
     * 场景新建
     */
    public static final int RULE_MQTT_EVENT_CREATE = 1;
    /**
     * 场景删除
     */
    public static final int RULE_MQTT_EVENT_DELETE = 2;
    /**
     * 场景更新
     */
    public static final int RULE_MQTT_EVENT_UPDATE = 3;
    /**
     * 批量
     */
    public static final int RULE_MQTT_EVENT_BATCH = 4;

    /**
     * Event code 5, sent when a scene's status changes.
     */
    public static final int RULE_MQTT_EVENT_STATUS_CHANGE = 5;

    /**
     * 场景名称
     */
    private String sceneName;

    /**
     * 场景Id
     */
    private int sceneId;

    /**
     * 家ID
     */
    private int homeId;

    /**
     * 通知类型
     *
     * @see RuleMqttBodyMultiUser
     */
    private int notifyType;

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Holds one of the RULE_MQTT_EVENT codes above, e.g. 2 for a deleted scene; the setter accepts
     * any int.
     */
    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }
}
