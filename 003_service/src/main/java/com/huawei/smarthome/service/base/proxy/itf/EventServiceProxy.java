package com.huawei.smarthome.service.base.proxy.itf;

import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;

import java.util.List;

/**
 * 事件服务
 *
 *
 */
public interface EventServiceProxy extends Proxiable {
    /**
     * 网关删除通知
     */
    String EVENT_GATEWAYE_DELETED = "com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_GATEWAYE_DELETED";

    /**
     * 设备删除通知
     */
    String EVENT_DEVICE_DELETED = "com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_DEVICE_DELETED";

    /**
     * 云空间套餐级别变化通知
     */
    String EVENT_CLOUD_STORAGE_LEVEL_CHANGED = "com.huawei.smarthome.service.base.proxy.itf.EventServiceProxy.EVENT_CLOUD_STORAGE_LEVEL_CHANGED";

    /**
     * 未购买云空间\云空间过期、欠费、系统侧已删除数据
     */
    int CLOUND_STORAGE_LEVEL_0 = 0;

    /**
     * 当天录制
     */
    int CLOUND_STORAGE_LEVEL_1 = 1;

    /**
     * 7天录制
     */
    int CLOUND_STORAGE_LEVEL_2 = 2;

    /**
     * 30天录制
     */
    int CLOUND_STORAGE_LEVEL_3 = 3;

    /**
     * 根据事件ID返回事件
     *
     * @param eventId 事件ID
     * @return 事件对象
     */
    TaskInfoEntity queryEverythingEventByEventId(String eventId);

    /**
     * 获取云录编表
     *
     * @return 云录列表
     */
    List<RecordingEvent> queryRecordEventList();

    /**
     * 获取事件列表
     *
     * @return 云录列表
     */
    List<EveryThingEvent> queryEverythingEventList();

    /**
     * 获取设备事件列表
     *
     * @param device 设备对象
     * @return 设备事件列表
     */
    List<DeviceEvent> queryDeviceEventList(Device device);
}
