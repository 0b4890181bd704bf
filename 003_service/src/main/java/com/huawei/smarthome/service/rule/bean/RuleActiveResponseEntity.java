package com.huawei.smarthome.service.rule.bean;

/**
 * 批量场景执行返回码描述实体类
 *
 */
public class RuleActiveResponseEntity {
    /**
     * 返回码描述实体类
     */
    private RuleActiveResponseErrorDescEntity response;

    /**
     * 场景ID
     */
    private String sceneId;

    /**
     * 获取返回码描述信息
     *
     * @return 返回码描述信息
     */
    public RuleActiveResponseErrorDescEntity getResponse() {
        // The result for the scene named by sceneId.
        return response;
    }

    /**
     * 设置返回码描述信息
     *
     * @param response 返回码描述信息
     */
    public void setResponse(RuleActiveResponseErrorDescEntity response) {
        this.response = response;
    }

    /**
     * 获取场景ID
     *
     * @return 场景ID
     */
    public String getSceneId() {
        // Kept as a String here, unlike the int scene id in RuleMqttBodyMultiUser.
        return sceneId;
    }

    /**
     * 设置场景ID
     *
     * @param sceneId 场景ID
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
