package com.huawei.smarthome.api.scene;

/**
 * 执行场景的反馈状态
 *
 */
public class ExecuteSceneResult extends BaseResult {
}
