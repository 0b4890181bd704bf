package com.huawei.smarthome.service.event.itf;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRecordingEvent;
import com.huawei.smarthome.service.base.db.bean.DeviceRuleEvent;
import com.huawei.smarthome.service.base.db.bean.EveryThingEvent;
import com.huawei.smarthome.service.base.db.bean.NotificationSetting;
import com.huawei.smarthome.service.base.db.bean.RecordingEvent;
import com.huawei.smarthome.service.base.db.bean.RuleEvent;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;

import java.util.List;

/**
 * 事件服务
 */
public interface EventService extends Servicable {
    /**
     * The name under which this service is registered and looked up.
     */
    String SERVICE_NAME = "Event";

    // 0-新接口配置通知；1-兼容旧接口
    int CONfIGURE_THE_NEW_INTERFACE = 0;

    /**
     * Selects the older notification interface; 0 selects the new one. These values are separate
     * from the operation codes below.
     */
    int CONfIGURE_THE_OLD_INTERFACE = 1;

    // 查询通知配置
    int QUERY_NOTIFY_SETTING = 1;

    // 配置通知
    int CONFIG_NOTIFY_SETTING = 2;

    /**
     * Operation code for deleting notification settings, used as operateType in configNotification
     * alongside 1 (query) and 2 (configure).
     */
    int DELETE_NOTIFY_SETTING = 3;

    /**
     * 根据家庭ID获取全部事件
     *
     * @param houstId 家庭ID
     * @param pageNo 页码数
     * @return TaskInfoEntity
     */
    TaskInfoEntity queryEverythingEventByHomeId(int houstId, int pageNo);

    /**
     * 根据家庭ID获取规则事件
     *
     * @param houstId 家庭ID
     * @param pageNo 页码数
     * @return TaskInfoEntity
     */
    TaskInfoEntity queryRuleEventByHomeId(int houstId, int pageNo);

    /**
     * 根据家庭ID获取定时规则事件
     *
     * @param houstId 家庭ID
     * @param pageNo 页码数
     * @return TaskInfoEntity
     */
    TaskInfoEntity queryRegularEventByHomeId(int houstId, int pageNo);

    /**
     * 根据家庭ID获取录制事件
     *
     * @param houstId 家庭ID
     * @param pageNo 页码数
     * @return TaskInfoEntity
     */
    TaskInfoEntity queryRecordEventByHomeId(int houstId, int pageNo);

    /**
     * 根据家庭ID获取指定设备事件
     *
     * @param houstId 家庭id
     * @param deviceId 设备id
     * @param date 时间戳
     * @param pageNo 页码数
     * @param pageSize 一页数据的数量
     * @return TaskInfoEntity
     */
    TaskInfoEntity queryDeviceEventByHomeId(String houstId, String deviceId, String date, int pageNo, int pageSize);

    /**
     * 删除事件
     *
     * @param eventList List<String>
     * @return TaskInfoEntity
     */
    TaskInfoEntity deleteEvents(List<String> eventList);

    /**
     * 配置或查询通知
     *
     * @param params String
     * @param operateType int
     * @return TaskInfoEntity
     */
    TaskInfoEntity configNotification(String params, int operateType);

    /**
     * 删除所有事件
     *
     * @return TaskInfoEntity
     */
    TaskInfoEntity deleteAllEvents();

    /**
     * 新增或更新全部事件
     *
     * @param everyThingEvent {@link EveryThingEvent}
     */
    void createOrUpdate(EveryThingEvent everyThingEvent);

    /**
     * 删除全部事件
     */
    void deleteAllEverythingEvents();

    /**
     * 新增或更新规则事件
     *
     * @param ruleEvent {@link RuleEvent}
     */
    void createOrUpdate(RuleEvent ruleEvent);

    /**
     * 新增或更新录制事件
     *
     * @param recordingEvent {@link RecordingEvent}
     */
    void createOrUpdate(RecordingEvent recordingEvent);

    /**
     * 删除所有规则事件
     */
    void deleteAllRuleEvents();

    /**
     * 删除所有录制事件
     */
    void deleteAllRecordingEvents();

    /**
     * 新增或更新设备事件
     *
     * @param deviceEvent {@link DeviceEvent}
     */
    void createOrUpdate(DeviceEvent deviceEvent);

    /**
     * 新增或更新设备录制事件
     *
     * @param deviceRecordingEvent {@link DeviceRecordingEvent}
     */
    void createOrUpdate(DeviceRecordingEvent deviceRecordingEvent);

    /**
     * 新增或更新设备规则事件
     *
     * @param deviceRuleEvent {@link DeviceRuleEvent}
     */
    void createOrUpdate(DeviceRuleEvent deviceRuleEvent);

    /**
     * 新增或更新通知设置
     *
     * @param notificationSetting {@link NotificationSetting}
     */
    void createOrUpdate(NotificationSetting notificationSetting);

    /**
     * 选择性删除通知设置
     *
     * @param settings List<NotificationSetting>
     */
    void deleteApartNotificationSettings(List<NotificationSetting> settings);

    /**
     * 删除指定事件
     *
     * @param event {@link Object} 类型的事件
     */
    void deleteEvent(Object event);

    /**
     * 删除所有设备事件
     */
    void deleteAllDeviceEvents();

    /**
     * 删除所有通知设置
     */
    void deleteAllNotificationSettings();

    /**
     * 根据事件id批量删除事件
     *
     * @param eventIds List<String>
     */
    void deleteEventByIds(List<String> eventIds);

    /**
     * 查询全部事件列表
     *
     * @return List<EveryThingEvent>
     */
    List<EveryThingEvent> queryEverythingEventList();

    /**
     * 根据家庭id查询设备事件
     *
     * @param homeId String
     * @return List<DeviceEvent>
     */
    List<DeviceEvent> queryDeviceEventList(String homeId);

    /**
     * 根据设备查询设备事件
     *
     * @param device Device
     * @return List<DeviceEvent>
     */
    List<DeviceEvent> queryDeviceEventList(Device device);

    /**
     * 查询录制事件列表
     *
     * @return List<RecordingEvent>
     */
    List<RecordingEvent> queryRecordEventList();

    /**
     * 查询规则事件列表
     *
     * @return List<RuleEvent>
     */
    List<RuleEvent> queryRuleEventList();

    /**
     * 查询全部通知设置
     *
     * @return List<NotificationSetting>
     */
    List<NotificationSetting> queryNotificationSettingList();

    /**
     * 根据id查询规则事件
     *
     * @param ruleId String
     * @return RuleEvent
     */
    RuleEvent queryRuleEventById(String ruleId);

    /**
     * 根据家庭id查询规则设备事件
     *
     * @param homeId String
     * @return List<DeviceRuleEvent>
     */
    List<DeviceRuleEvent> queryRuleDeviceEventList(String homeId);

    /**
     * 根据设备查询规则设备事件
     *
     * @param device Device
     * @return List<DeviceRuleEvent>
     */
    List<DeviceRuleEvent> queryRuleDeviceEventList(Device device);

    /**
     * 根据家庭查询录制设备事件
     *
     * @param homeId String
     * @return List<DeviceRecordingEvent>
     */
    List<DeviceRecordingEvent> queryRecordDeviceEventList(String homeId);

    /**
     * 根据设备查询录制设备事件
     *
     * @param device Device
     * @return List<DeviceRecordingEvent>
     */
    List<DeviceRecordingEvent> queryRecordDeviceEventList(Device device);
}
