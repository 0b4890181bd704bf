package com.huawei.smarthome.service.provisioning.constants;

/**
 * <p>
 * 描述: provisioning常量类
 * </p>
 */
public interface ProvisioningConstants {

    /**
     * 增值服务类型：voice
     */
    String SERVICE_TYPE_CALL = "call";

    /**
     * 增值服务类型：sms
     */
    String SERVICE_TYPE_SMS = "sms";

    /**
     * 增值服务类型：cloud storage
     */
    String SERVICE_TYPE_CLOUD_STORAGE = "cloudStorage";

    /**
     * 增值服务状态：activated
     */
    String STATUS_ACTIVATED = "activated";

    /**
     * 增值服务状态：deactivated
     */
    String STATUS_DEACTIVATED = "deactivated";

    /**
     * 本地广播触发Intent
     */
    String EVENT_PROVISIONING_CHANGED = "EVENT_PROVISIONING_CHANGED";

    /**
     * 更新provisioning的类型
     */
    String EVENT_TYPE = "type";

    /**
     * 更新provisioning的实体
     */
    String EVENT_ENTITY = "entity";

    /**
     * Provisioning数据添加
     */
    int TYPE_ADD = 1;

    /**
     * Provisioning数据修改
     */
    int TYPE_UPDATE = 2;

    /**
     * Provisioning数据删除
     */
    int TYPE_DELETE = 3;
}
