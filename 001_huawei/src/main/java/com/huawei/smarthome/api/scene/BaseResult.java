package com.huawei.smarthome.api.scene;

/**
 * The common base of the scene operations' results.
 */
public class BaseResult {
}
