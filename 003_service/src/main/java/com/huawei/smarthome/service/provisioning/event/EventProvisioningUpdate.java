package com.huawei.smarthome.service.provisioning.event;

import com.huawei.smarthome.service.base.db.bean.Provisioning;

/**
 * 描述: provisioning更新EventBus
 */
public class EventProvisioningUpdate {

    /**
     * Provisioning 数据添加
     */
    public static final int TYPE_ADD = 1;

    /**
     * Provisioning 数据更新
     */
    public static final int TYPE_UPDATE = 2;

    /**
     * Provisioning 数据删除
     */
    public static final int TYPE_DELETE = 3;

    /**
     * 数据实体
     */
    private Provisioning provisioning;

    /**
     * 事件类型
     */
    private int eventType;

    /**
     * <Provisioning构造函数><功能详细描述>
     *
     * @param provisioning 数据实体
     * @param eventType 事件类型
     */
    public EventProvisioningUpdate(Provisioning provisioning, int eventType) {
        // May be null for a delete event, as posted by the provisioning service when the body
        // fails to parse.
        this.provisioning = provisioning;
        // Expected to be one of TYPE_ADD, TYPE_UPDATE or TYPE_DELETE; the value is not checked.
        this.eventType = eventType;
    }

    /**
     * 获取数据实体
     *
     * @return 数据实体
     */
    public Provisioning getProvisioning() {
        return provisioning;
    }

    /**
     * 获取事件类型
     *
     * @return 事件类型
     */
    public int getEventType() {
        return eventType;
    }
}
