/*
 * Extends EveryThingEvent with a RegularEventEntity for in-memory use; the entity is skipped in
 * JSON both ways, and the class itself carries no DatabaseTable annotation.
 */
package com.huawei.smarthome.service.base.db.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.service.event.bean.RegularEventEntity;

/**
 * 自控规则事件实体（不持久化存储）
 */
public class RegularEvent extends EveryThingEvent {
    /**
     * 自控规则事件实体
     */
    @JSONField(serialize = false, deserialize = false)
    private RegularEventEntity regularEventEntity;

    public RegularEventEntity getRegularEventEntity() {
        return regularEventEntity;
    }

    public void setRegularEventEntity(RegularEventEntity regularEventEntity) {
        this.regularEventEntity = regularEventEntity;
    }
}
