package com.huawei.smarthome.api.scene;

/**
 * 删除场景的反馈状态
 *
 */
public class DeleteSceneResult extends BaseResult {
}
