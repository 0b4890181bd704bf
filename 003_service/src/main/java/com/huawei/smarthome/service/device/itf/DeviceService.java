package com.huawei.smarthome.service.device.itf;

import com.huawei.smarthome.service.base.Servicable;
import com.huawei.smarthome.service.base.db.bean.CustomInfo4CarLocation;
import com.huawei.smarthome.service.base.db.bean.Device;
import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.DeviceModel;
import com.huawei.smarthome.service.base.db.bean.DeviceTypeInfo;
import com.huawei.smarthome.service.base.db.bean.DeviceTypeVersion;
import com.huawei.smarthome.service.base.db.bean.Home;
import com.huawei.smarthome.service.base.db.bean.ModelChange;
import com.huawei.smarthome.service.base.db.bean.Room;
import com.huawei.smarthome.service.base.db.bean.ServiceCommand;
import com.huawei.smarthome.service.base.frame.asyncoperate.TaskInfoEntity;
import com.huawei.smarthome.service.base.utils.HttpUtil;

import java.util.List;
import java.util.Map;

/**
 * 设备服务对象定义
 */
public interface DeviceService extends Servicable {
    /**
     * Service Name 的声明
     */
    String SERVICE_NAME = "Device";

    /**
     * 绑定设备完成的通知
     */
    String EVENT_DEVICE_BIND_DONE = "com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVICE_BIND_DONE";

    /**
     * 检测到网关已经被添加到家中的通知
     */
    String EVENT_DEVICE_GATEWAY_ALREADY_EXISTS =
            "com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVICE_GATEWAY_ALREADY_EXISTS";

    /**
     * 检测到OBD设备需要删除通知
     */
    String EVENT_DEVICE_OBD_NEED_TO_DELETE =
            "com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVICE_OBD_NEED_TO_DELETE";

    /**
     * 获取图像 事件名称声明
     */
    String CAPTURE_IMAGE_DONE = "com.huawei.smarthome.service.device.itf.DeviceService.CAPTURE_IMAGE_DONE";

    /**
     * 获取图像失败
     */
    String CAPTURE_IMAGE_DONE_FAILED =
            "com.huawei.smarthome.service.device.itf.DeviceService.CAPTURE_IMAGE_DONE_FAILED";

    /**
     * 拍摄 事件名称声明
     */
    String RECORD_VIDEO_DONE = "com.huawei.smarthome.service.device.itf.DeviceService.RECORD_VIDEO_DONE";

    /**
     * 更新智能设备所在房间的广播通知的Action
     */
    String EVENT_DEVIVE_ROOM_INFO_CHANGED =
            "com.huawei.smarthome.service.device.itf.DeviceService.EVENT_DEVIVE_ROOM_INFO_CHANGED";

    /**
     * 修改房间信息
     */
    String EVENT_ROOM_INFO_CHANGED = "com.huawei.smarthome.service.device.itf.DeviceService.EVENT_ROOM_INFO_CHANGED";

    /**
     * 添加房间信息
     */
    String EVENT_ROOM_INFO_ADDED = "com.huawei.smarthome.service.device.itf.DeviceService.EVENT_ROOM_INFO_ADDED";

    /**
     * 删除房间信息
     */
    String EVENT_ROOM_INFO_DELETED = "com.huawei.smarthome.service.device.itf.DeviceService.EVENT_ROOM_INFO_DELETED";

    /**
     * 发送参数为显示的参数
     */
    String PARAM_ROOM = "com.huawei.smarthome.service.device.itf.DeviceService.PARAM_ROOM";

    /**
     * 无效household_id
     */
    public static final int INVALID_HOME_ID = -1;

    /**
     * MQTT数据库查询
     *
     * @param houseHoldId 家庭ID（作为查询参数）
     * @return 查询操作的任务信息
     * @see EventSensorQueryDone
     */
    TaskInfoEntity querySensorsByHome(final int houseHoldId);

    /**
     * 第三方通用设备数据库查询
     *
     * @param houseHoldId 家庭ID（作为查询参数）
     * @return 查询操作的任务信息
     * @see EventThirdServiceMsg
     */
    TaskInfoEntity queryThirdServiceByHome(final int houseHoldId);

    /**
     * 调用实时接口查询设备
     *
     * @param sensorId 设备id
     * @param refresh 是否刷新
     * @return 操作的任务信息
     */
    TaskInfoEntity querySensorById(final String sensorId, boolean refresh);

    /**
     * 修改设备名称和房间名称
     *
     * @param sensorId 设备id（作为查询参数）
     * @param sensorName 设备名称（作为查询参数）
     * @param sensorType 设备类型（作为查询参数）
     * @param roomName 房间名称（作为查询参数）
     * @return 修改房间操作的任务信息
     */
    TaskInfoEntity changeDeviceName(final String sensorId, final String sensorName,
                                    final String sensorType, final String roomName);

    /**
     * 修改设备名称
     *
     * @param sensorId 设备id（作为查询参数）
     * @param sensorName 设备名称（作为查询参数）
     * @return 操作的任务信息
     */
    TaskInfoEntity changeDeviceName(final String sensorId, final String sensorName);

    /**
     * 查询用户的隐私桶容量
     *
     * @return 查询操作的任务信息
     */
    TaskInfoEntity queryUdsStorage();

    /**
     * 查询家庭信息
     *
     * @return 操作结果任务信息
     */
    TaskInfoEntity queryHomeInfo();

    /**
     * 获取 HomeId
     *
     * @return HomeId
     */
    int getHomeId();

    /**
     * 角色切换时，重置家庭信息
     */
    void resetHomeInfo();

    /**
     * IPC获取AccessToken
     *
     * @param deviceId 设备Id
     * @return 操作的任务信息
     */
    TaskInfoEntity ipcGetAccessToken(final String deviceId);

    /**
     * 获取最新的多传感器信息
     *
     * @return Device
     */
    Device getLatestMultiSensor();

    /**
     * 通过 householdid 来查询设备列表
     *
     * @param homeId homeId
     * @return Device列表
     */
    List<Device> getAllDeviceByHomeId(int homeId);

    /**
     * 获取搜索网关成功的timestamp
     *
     * @return 搜索网关成功的时间戳
     */
    long getDiscoverySuccessTimeStamp();

    /**
     * 退出配网流程Discovery时，请调用此接口
     */
    void clearDiscoveryTempState();

    /**
     * 返回最新上报的多传感器
     *
     * @return 添加多传正确操作结果的任务信息
     */
    TaskInfoEntity queryLastestDiscoveryedSensor();

    /**
     * 回应视频呼叫
     *
     * @param callId type:0 gateway main
     * @param callId type:1 gateway slave
     * @param callId type:2 camera main
     * @param callId type:3 camera slave
     * @param callId type:4 phone
     * @param timeStamp 时间戳
     * @param uuid 网关或摄像头等设备的唯一标识
     * @param sessionId 会话Id
     * @return 操作的任务信息
     */
    TaskInfoEntity videoCallResult(final long callId, final long timeStamp,
                                   final String uuid, final String sessionId);

    /**
     * 返回错误码
     *
     * @param callId type:0 gateway main
     * @param callId type:1 gateway slave
     * @param callId type:2 camera main
     * @param callId type:3 camera slave
     * @param callId type:4 phone
     * @param timeStamp 时间戳
     * @param uuid 网关或摄像头等设备的唯一标识
     * @param sessionId 会话Id
     * @param errorCode 错误码
     * @return 操作的任务信息
     */
    TaskInfoEntity videoCallResultWithErrorCode(final long callId, final long timeStamp,
                                                final String uuid, final String sessionId,
                                                final int errorCode);

    /**
     * 从USP协议消息提取错误码
     *
     * @param msg USP下发的协议消息json
     * @return 错误码
     */
    int getErrorCodeFromUspMessage(Object msg);

    /**
     * 判断传感器是否存在
     *
     * @param sensorId 传感器ID
     * @return 1：设备存在 0：设备不存在 -1：call err
     */
    int sensorExistInDB(String sensorId);

    /**
     * 判断传感器是否在线
     *
     * @param sensorId 传感器ID
     * @return boolean true 在线 false 离线
     */
    boolean isSensorOnline(String sensorId);

    /**
     * 绑定智能设备
     *
     * @param deviceName 设备名称
     * @param roomId 房间Id值
     * @return TaskInfoEntity
     */
    TaskInfoEntity bindDevice(final String deviceName, final int roomId);

    /**
     * 绑定智能音箱
     *
     * @param code 音箱二维码uuid
     * @return 绑定智能音箱操作的任务信息
     */
    TaskInfoEntity bindSmartSpeaker(String code);

    /**
     * 返回最近一个绑定的设备ID
     *
     * @return 绑定设备的ID
     */
    String getBindingDeviceId();

    /**
     * 查询BLE设备是否在线
     *
     * @param sensorId 设备id
     * @return 操作的任务信息
     */
    TaskInfoEntity getDeviceActiveStatus(final String sensorId);

    /**
     * 根据设备ID和设备类型实时查询设备在线或激活信息
     *
     * @param sensorId 设备ID
     * @param deviceType 设备类型
     * @return 操作任务信息
     */
    TaskInfoEntity getDeviceActiveStatus(final String sensorId, final String deviceType);

    /**
     * Service服务命令的控制接口
     *
     * @param sensorId 设备id
     * @param serviceCommand 设备命令
     * @return 操作的任务信息
     */
    TaskInfoEntity sendControlCommand(final String sensorId, final ServiceCommand serviceCommand);

    /**
     * 指定模板的设备进行命令下发
     *
     * @param sensorId 设备ID
     * @param serviceCommand 设备命令
     * @param templateId 模板标识
     * @return 任务信息
     */
    TaskInfoEntity sendControlCommand(final String sensorId, final ServiceCommand serviceCommand, final int templateId);

    /**
     * 获取网关Id
     *
     * @return 网关Id
     */
    String getGatewayId();

    /**
     * 根据设备类型查询设备能力信息
     *
     * @param deviceType 设备类型
     * @return 设备能力信息
     */
    DeviceCapabilityService getDeviceCapabilityService(String deviceType);

    /**
     * 获取某指定类型的所有设备列表
     *
     * @param deviceType 设备类型
     * @return 设备列表
     */
    List<Device> getDeviceListByType(final String deviceType);

    /**
     * 根据设备类型查询数据库中设备数量
     *
     * @param deviceType 设备类型
     * @return long 设备数量
     */
    long getDeviceCountByType(String deviceType);

    /**
     * 获取当前支持的联动执行设备列表
     *
     * @param composedTrigger 联动触发源
     * @param serviceId 联动服务ID
     * @param parameterValue 参数值
     * @param composedAction 联动执行源
     * @param actionServiceId 执行服务ID
     * @param actiondeviceType 执行设备类型
     * @param actionParameters 执行参数
     * @param actionParameterValue 执行参数值
     * @param triggerServiceId 触发服务ID
     * @return List<Device> 联动执行源设备列表
     */
    List<Device> getDeviceListAsRuleAction(final String composedTrigger, final String serviceId,
                                           final String parameterValue, final String composedAction,
                                           final String actionServiceId, final String actiondeviceType,
                                           final String actionParameters, final String actionParameterValue,
                                           final String triggerServiceId);

    /**
     * 获取指定ID号的device数据
     *
     * @param sensorId 设备id
     * @return 设备对象Device
     */
    Device getDeviceById(final String sensorId);

    /**
     * 创建或更新设备数据到本地数据库
     *
     * @param device 设备对象
     */
    void createOrUpdateDevice(Device device);

    /**
     * 查询设备能力信息
     *
     * @param deviceType 设备类型
     * @return 操作的任务信息
     * @see DeviceCapabilityService
     */
    TaskInfoEntity queryDeviceCapabilityService(final String deviceType);

    /**
     * 查询所有的设备能力信息
     *
     * @return 操作的任务信息
     * @see DeviceCapabilityService
     */
    TaskInfoEntity queryAllDeviceCapabilityService();

    /**
     * 查询设备组件的版本号
     *
     * @return 操作的任务信息
     * @see DeviceTypeVersion
     */
    TaskInfoEntity queryDeviceTypesVersion();

    /**
     * 从数据库中查询设备组件的版本号
     *
     * @return 组件版本号
     * @see DeviceTypeVersion
     */
    DeviceTypeVersion queryDeviceTypesVersionFromDb();

    /**
     * 查询业务支持的设备组件
     *
     * @return 操作的任务信息
     * @see DeviceTypeInfo
     */
    TaskInfoEntity querySupportDeviceTypes();

    /**
     * 查询所有的设备组件
     *
     * @return 操作的任务信息
     * @see DeviceTypeInfo
     */
    TaskInfoEntity queryAllDeviceTypes();

    /**
     * 从数据库中查询所有的设备组件
     *
     * @return 设备组件列表
     * @see DeviceTypeInfo
     */
    List<DeviceTypeInfo> queryAllDeviceTypesFromDb();

    /**
     * 查询设备组件
     *
     * @param deviceType 设备类型
     * @return 设备组件信息
     * @see DeviceTypeInfo
     */
    DeviceTypeInfo queryDeviceTypeFromDb(final String deviceType);

    /**
     * 查询数据库设备型号数据
     *
     * @return 设备型号列表
     */
    List<DeviceModel> queryALLDeviceModelFromDb();

    /**
     * 从云端查询设备型号数据
     *
     * @param deviceType 设备类型
     * @return 操作的任务信息
     * @see DeviceModel
     */
    TaskInfoEntity queryDeviceModels(final String deviceType);

    /**
     * 从本地数据库查询设备型号数据
     *
     * @param deviceType 设备类型
     * @return 设备型号列表
     * @see DeviceModel
     */
    List<DeviceModel> queryDeviceModelsFromDb(final String deviceType);

    /**
     * 从本地数据库查询设备型号变更数据
     *
     * @return 云端型号变更数据
     * @see ModelChange
     */
    List<ModelChange> queryDeviceModelChangeListFromDb();

    /**
     * 从本地数据库查询设备型号信息
     *
     * @param deviceType 设备类型
     * @param modelId 型号Id
     * @param version 型号版本号
     * @return 设备型号信息
     */
    DeviceModel queryDeviceModelFromDb(final String deviceType, final String modelId, final String version);

    /**
     * 从本地数据库删除设备型号信息
     *
     * @param deviceType 设备类型
     * @param modelId 型号Id
     * @param version 型号版本号
     */
    void deleteDeviceModelFromDb(final String deviceType, final String modelId, final String version);

    /**
     * 从本地数据库创建或更新设备型号
     *
     * @param entity 设备型号信息
     */
    void createOrUpdateDeviceModelToDb(DeviceModel entity);

    /**
     * 获取设备类型图标信息
     *
     * @param deviceType 设备类型
     * @return 操作的任务信息
     */
    TaskInfoEntity getDeviceTypeIcon(final String deviceType);

    /**
     * 获取设备型号图标信息
     *
     * @param deviceType 设备类型
     * @param modelId 设备型号
     * @return 操作的任务信息
     */
    TaskInfoEntity getDeviceModelIcon(final String deviceType, final String modelId);

    /**
     * 获取设备资源包信息
     *
     * @param deviceType 设备类型
     * @param modelId 设备型号
     * @param packageType 包的类型
     * @param version 版本号
     * @param listener HTTP响应监听
     */
    void getDeviceResourcePackage(final String deviceType, final String modelId,
                                  final String version, final String packageType, HttpUtil.HttpListener listener);

    /**
     * 查询摄像头数量
     *
     * @return long
     */
    long queryCameraCount();

    /**
     * 判断直联类型的家庭网关是否离线
     *
     * @return 返回直联类型的家庭网关离线（true)；在线(false)
     */
    boolean isGatewayOffline();

    /**
     * 查询车辆的定位信息
     *
     * @param deviceId 设备id
     * @return 操作的任务信息
     */
    TaskInfoEntity queryCarLocation(final String deviceId);

    /**
     * 从数据库查询车辆的定位信息
     *
     * @param deviceId 设备id
     * @return 车辆的定位信息
     */
    CustomInfo4CarLocation queryCarLocationFromDb(final String deviceId);

    /**
     * 删除设备
     *
     * @param deviceId 设备id
     * @return 操作的任务信息
     */
    TaskInfoEntity deleteDevice(final String deviceId);

    /**
     * 从本地数据获取家庭信息
     *
     * @return 从本地数据获取的家庭信息
     * @see Home
     */
    Home queryHomeFromLocalDb();

    /**
     * 创建或更新家庭数据到本地数据库
     *
     * @param home 家庭对象
     */
    void createOrUpdateHomeToDb(Home home);

    /**
     * 修改家庭位置信息
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param radius 半径
     * @return 操作的任务信息
     */
    TaskInfoEntity modifyHomePositionInfo(double longitude, double latitude, int radius);

    /**
     * 获取直联摄像机id
     *
     * @return 直连摄像机的id
     */
    String getDirectConnectionCameraId();

    /**
     * 批量修改设备的房间信息
     *
     * @param deviceRoomMap 以设备id为Key，对应的roomId为值
     * @return TaskInfoEntity
     */
    TaskInfoEntity batchUpdateDeviceRoomInfo(final Map<String, Integer> deviceRoomMap);

    /**
     * 添加房间
     *
     * @param roomName 房间名称
     * @param iconInfo 房间图标
     * @return 操作的任务信息
     */
    TaskInfoEntity createRoom(final String roomName, final String iconInfo);

    /**
     * 删除房间
     *
     * @param roomId 房间id
     * @return 操作的任务信息
     */
    TaskInfoEntity deleteRoom(final int roomId);

    /**
     * 更新房间
     *
     * @param roomId 房间id
     * @param newName 名字
     * @param newIconInfo 房间图标
     * @return 操作的任务信息
     */
    TaskInfoEntity updateRoom(final int roomId, final String newName, final String newIconInfo);

    /**
     * 同步房间im相关的信息
     *
     * @return 操作的任务信息
     */
    TaskInfoEntity queryRoom();

    /**
     * 探询room的名字
     *
     * @return 房间集合
     * @see Room
     */
    List<Room> queryRoomsFromDB();

    /**
     * 获取默认房间id
     *
     * @return int：房间id
     */
    int getDefaultRoomId();

    /**
     * 获取当前房间中的所有设备 （包含摄像头） 摄像头要单独 查询设备是否在线
     *
     * @param roomId 房间id
     * @return List<Device> 设备列表
     */
    List<Device> getDevicesFromCurrentRoom(final int roomId);

    /**
     * 查询房间
     *
     * @param roomId 房间id
     * @return Room 房间实例
     */
    Room getRoomById(final int roomId);
}
