package com.huawei.smarthome.api.scene;

/**
 * A scene, as ISceneService takes and answers it.
 */
public class SceneMeta {
}
