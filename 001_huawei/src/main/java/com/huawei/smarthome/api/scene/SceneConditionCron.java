package com.huawei.smarthome.api.scene;

/**
 * The timed (cron) condition of a scene.
 */
public class SceneConditionCron {
}
