package com.huawei.smarthome.service.event.bean;

import java.io.Serializable;

/**
 * 布防模式切换事件实体
 */
public class RuleChangeEventEntity implements Serializable {
}
