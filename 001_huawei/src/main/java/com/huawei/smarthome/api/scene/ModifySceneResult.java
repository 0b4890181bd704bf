package com.huawei.smarthome.api.scene;

/**
 * The result of modifying a scene.
 */
public class ModifySceneResult extends BaseResult {
}
