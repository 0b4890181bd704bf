package com.huawei.smarthome.service.rule.bean;

/**
 * 手动执行场景的响应内容
 */
public class RuleResponseEntity {
}
