package com.huawei.smarthome.api.scene;

/**
 * 场景创建的反馈状态
 *
 */
public class CreateSceneResult extends BaseResult {
}
