/*
 * Builds the ServiceCommand objects that the service layer sends to smart-home devices, such as
 * discovery, online checks, removal, privacy muting, video recording, snapshots, switches, locks,
 * bulbs and property reads or writes. Most builders look up a command template by a fixed name on
 * a DeviceCapabilityService. They then walk its parameter list and fill the values they know by
 * parameter name, leaving every other parameter as it came. A missing capability service or
 * template gives null after an error log, while a template with no parameters is returned
 * untouched. Only the property builders create a new command from a ServiceProperty instead of
 * using a template. Every method is static, and the class keeps no state beyond its constants.
 */
package com.huawei.smarthome.service.device.util;

import android.support.annotation.Nullable;

import com.huawei.smarthome.service.base.db.bean.DeviceCapabilityService;
import com.huawei.smarthome.service.base.db.bean.ServiceCommand;
import com.huawei.smarthome.service.base.db.bean.ServiceCommandPara;
import com.huawei.smarthome.service.base.db.bean.ServiceProperty;
import com.huawei.smarthome.service.base.utils.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * Device Command Util.
 *
 */
public class DeviceCommandUtil {
    /**
     * Value that getPrivacyModeOnCommand writes into the commands parameter of the MUTE_COMMANDS
     * template. It is a bracketed list of five quoted command names, two of which, VIDEO_RECORD
     * and IMAGE_FIXED_CAPTURE, are also templates this class fills. It is public, so other code
     * can read it.
     */
    public static final String MUTE_COMMAND =
        "['VIDEO_RECORD', 'INVITE-INIT', 'INVITE', 'BYE', 'IMAGE_FIXED_CAPTURE']";
    private static final String TAG = "DeviceCommandUtil";
    /**
     * Timeout written only by getIPCStatusQueryCommand and the shortest one here. Like every
     * timeout in this class it goes out as a decimal string, so 30 becomes "30".
     */
    private static final int GET_IPC_STATUS_EXPIRES_TIME = 30;
    /**
     * Shared timeout for most template builders: discovery, remove, switch, lock, bulb read and
     * write, door lock status, garage door, curtain, both temperature builders and getCommand.
     * Each of them writes it as "90".
     */
    private static final int EXPIRES_TIME = 90;
    /**
     * Written as the time parameter of both video record commands, start and stop alike, as "120".
     */
    private static final int DEFAULT_VIDEO_RECORD_TIME = 120;
    /**
     * Timeout used only by getCheckCommand, written as "60".
     */
    private static final int CHECK_EXPIRES_TIME = 60;
    /**
     * Empty list that getPrivacyModeOffCommand writes into the commands parameter, in the same
     * bracket form as MUTE_COMMAND.
     */
    private static final String UNMUTE_COMMAND = "[]";
    private static final int SEND_DEVICE_COMMAND_TIME = 10;

    /**
     * 获取添加设备命令
     *
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getDiscoveryCommand(DeviceCapabilityService deviceCapabilityService,
            String protocolType) {
        // Every template builder opens with the same two guards. A missing capability service or a
        // missing template both give null, so callers must null-check the result before using it.
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getDiscoveryCommand: null == deviceCapabilityService");
            return null;
        }
        // The lookup is by the exact string DISCOVERY, so a capability service that lacks this
        // name ends in the null branch below.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("DISCOVERY");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getDiscoveryCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        // The template is returned before any value is filled, so a non-null result does not prove
        // that any value below was set.
        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        // Parameters are matched by exact name, and names not listed here keep the template's
        // value. Each parameter must have a non-null name, because equals is called on it.
        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("mode")) {
                para.setValue("ON");
            } else if (para.getParaName().equals("protocolType")) {
                // A null protocolType leaves the value the template already holds. Compare
                // deviceId in the other builders, which is written even when it is null.
                if (protocolType != null) {
                    para.setValue(protocolType);
                }
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }

    /**
     * 获取添加设备检查命令
     *
     * @param deviceId 设备ID
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getCheckCommand(String deviceId, DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getCheckCommand: null == deviceCapabilityService");
            return null;
        }

        // CHECK_ONLINE_STATUS template. Its timeout gets the shorter CHECK_EXPIRES_TIME rather
        // than the shared 90.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("CHECK_ONLINE_STATUS");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getCheckCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(CHECK_EXPIRES_TIME));
            } else if (para.getParaName().equals("deviceId")) {
                // deviceId is copied as given, with no null or empty check.
                para.setValue(deviceId);
            }
        }

        return serviceCommand;
    }

    /**
     * 获取静音打开命令
     *
     * @param deviceCapabilityService DeviceCapabilityService
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getPrivacyModeOnCommand(DeviceCapabilityService deviceCapabilityService) {
        // Privacy on: the commands parameter receives the MUTE_COMMAND list.
        return getPrivacyModeCommand(MUTE_COMMAND, deviceCapabilityService);
    }

    /**
     * 获取静音关闭命令
     *
     * @param deviceCapabilityService DeviceCapabilityService
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getPrivacyModeOffCommand(DeviceCapabilityService deviceCapabilityService) {
        // Privacy off: the commands parameter receives "[]", so on and off differ only in that one
        // value.
        return getPrivacyModeCommand(UNMUTE_COMMAND, deviceCapabilityService);
    }

    /**
     * Shared body of the two privacy builders. It fills only the commands parameter of the
     * MUTE_COMMANDS template with the given list string and sets no timeout.
     */
    private static ServiceCommand getPrivacyModeCommand(String command,
            DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getCheckCommand: null == deviceCapabilityService");
            return null;
        }
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("MUTE_COMMANDS");
        if (null == serviceCommand) {
            LogUtil.e(TAG, "getCheckCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("commands")) {
                para.setValue(command);
            }
        }
        return serviceCommand;
    }

    /**
     * 获取删除设备命令
     *
     * @param deviceId 设备ID
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getRemoveCommand(String deviceId, DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getRemoveCommand: null == deviceCapabilityService");
            return null;
        }
        // REMOVE template. It fills mode, timeout and deviceId, using the same mode "ON" and
        // timeout "90" as discovery.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("REMOVE");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getRemoveCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("mode")) {
                para.setValue("ON");
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            } else if (para.getParaName().equals("deviceId")) {
                para.setValue(deviceId);
            }
        }
        return serviceCommand;
    }

    /**
     * 获取删除下线设备命令
     *
     * @param deviceId 设备ID
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getRemoveOfflineDeviceCommand(String deviceId,
            DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getRemoveOfflineDeviceCommand: null == deviceCapabilityService");
            return null;
        }
        // REMOVE_FAILED_DEVICE template. Only deviceId is filled and no mode or timeout is set
        // here, so those parameters keep whatever the template holds.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("REMOVE_FAILED_DEVICE");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getRemoveOfflineDeviceCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("deviceId")) {
                para.setValue(deviceId);
            }
        }
        return serviceCommand;
    }

    /**
     * 获取查询IPC状态的命令
     *
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getIPCStatusQueryCommand(DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getIPCStatusQueryCommand: null == deviceCapabilityService");
            return null;
        }
        // IPC_STATUS_QUERY takes no device or session argument. Only its timeout is filled, with
        // GET_IPC_STATUS_EXPIRES_TIME.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("IPC_STATUS_QUERY");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getIPCStatusQueryCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(GET_IPC_STATUS_EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }

    /**
     * 获取开始视频录制的命令
     *
     * @param sessionId 会话id
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getStartVideoRecordCommand(String sessionId,
            DeviceCapabilityService deviceCapabilityService) {
        // Start and stop share one body and differ only in the mode value, which is "ON" here.
        return getVideoRecordOperateCommand(sessionId, deviceCapabilityService,
            "ON");
    }

    /**
     * 获取停止视频录制的命令
     *
     * @param sessionId 会话id
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getStopVideoRecordCommand(String sessionId,
            DeviceCapabilityService deviceCapabilityService) {
        // Uses the same VIDEO_RECORD template as the start command but with mode "OFF". The time,
        // format and sessionId parameters are still filled on stop.
        return getVideoRecordOperateCommand(sessionId, deviceCapabilityService,
            "OFF");
    }

    /**
     * 获取录像截图命令
     *
     * @param cameraId 摄像头ID
     * @return ServiceCommand 命令
     */
    public static ServiceCommand getImageCaptureCommand(String cameraId,
            DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getImageCaptureCommand: null == deviceCapabilityService");
            return null;
        }

        // IMAGE_FIXED_CAPTURE template. Only fileName is filled and no timeout is set.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("IMAGE_FIXED_CAPTURE");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getImageCaptureCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            // With cameraId "cam01" the value is "latest_snapshot_cam01.jpg". A null cameraId
            // gives "latest_snapshot_null.jpg", because String.format prints null as the word
            // null. Locale.US keeps the formatting independent of the device locale.
            if (para.getParaName().equals("fileName")) {
                // 拍照文件名拼接为 latest_snapshot_${cameraId}.jpg
                para.setValue(String.format(Locale.US,
                    "latest_snapshot_%1$s.jpg", cameraId));
            }
        }
        return serviceCommand;
    }

    @Nullable
    private static ServiceCommand getVideoRecordOperateCommand(String sessionId,
            DeviceCapabilityService deviceCapabilityService, String videoRecordOperateModel) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getVideoRecordOperateCommand: null == deviceCapabilityService");
            return null;
        }

        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("VIDEO_RECORD");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getVideoRecordOperateCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        // For example, mode "ON" and sessionId "s1" fill mode "ON", time "120", format "MP4" and
        // sessionId "s1".
        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("mode")) {
                para.setValue(videoRecordOperateModel);
            } else if (para.getParaName().equals("time")) {
                para.setValue(String.valueOf(DEFAULT_VIDEO_RECORD_TIME));
            } else if (para.getParaName().equals("format")) {
                para.setValue("MP4");
            } else if (para.getParaName().equals("sessionId")) {
                para.setValue(sessionId);
            }
        }
        return serviceCommand;
    }

    /**
     * 获取属性的命令
     *
     * @param serviceProperty 属性
     * @return 命令
     */
    public static ServiceCommand getReadPropertyCommand(ServiceProperty serviceProperty) {
        // Builds a fresh command named GET. It does not look up the GET template that
        // getBulbReadCommand and getDoorLockStatusCommand use.
        return getPropertyOperateCommand("GET", serviceProperty);
    }

    /**
     * 获取属性的命令
     *
     * @param serviceProperty 属性
     * @return 命令
     */
    public static ServiceCommand getWritePropertyCommand(ServiceProperty serviceProperty) {
        // Same as the read builder but with the name PUT. The property's value is carried in the
        // single added parameter.
        return getPropertyOperateCommand("PUT", serviceProperty);
    }

    /**
     * 获取属性的命令
     *
     * @param commandName 命令
     * @param serviceProperty 属性
     * @return 命令
     */
    public static ServiceCommand getPropertyOperateCommand(String commandName, ServiceProperty serviceProperty) {
        // No capability service is involved, and the command is built from the property alone.
        // serviceProperty must be non-null, or the getServiceId call below throws
        // NullPointerException.
        ServiceCommand serviceCommand = new ServiceCommand();
        serviceCommand.setCommandName(commandName);
        serviceCommand.setServiceId(serviceProperty.getServiceId());

        // Adds one parameter made from the property's name, value and data type. No timeout
        // parameter is added, unlike the template builders.
        ServiceCommandPara para = getCommandPara(serviceProperty);
        serviceCommand.addPara(para);

        return serviceCommand;
    }

    /**
     * Maps a property onto a command parameter by copying the name, value and data type field by
     * field.
     */
    private static ServiceCommandPara getCommandPara(ServiceProperty serviceProperty) {
        ServiceCommandPara para = new ServiceCommandPara();
        para.setParaName(serviceProperty.getPropertyName());
        para.setValue(serviceProperty.getValue());
        para.setDataType(serviceProperty.getDataType());
        return para;
    }

    /**
     * 获取设备开关的命令
     *
     * @param status 设备开关
     * @return 命令
     */
    public static ServiceCommand getSwitchCommand(DeviceCapabilityService deviceCapabilityService, String status) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getSwitchCommand: null == deviceCapabilityService");
            return null;
        }
        // SWITCH template. The status argument goes into the status parameter, while mode is fixed
        // to "ON" whatever status is, so mode does not carry the on or off choice.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("SWITCH");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getSwitchCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("status")) {
                para.setValue(status);
            } else if (para.getParaName().equals("mode")) {
                // String.valueOf on a string literal returns that same string, so mode is simply
                // "ON".
                para.setValue(String.valueOf("ON"));
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }

    /**
     * 获取门锁开关的命令
     *
     * @param action 门锁开关
     * @return 门锁命令
     */
    public static ServiceCommand getDoorLockCommand(DeviceCapabilityService deviceCapabilityService, String action) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getDoorLockCommand: null == deviceCapabilityService");
            return null;
        }
        // LOCK template, filled the same way as SWITCH: action goes into status, mode becomes "ON"
        // and timeout becomes "90".
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("LOCK");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getDoorLockCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("status")) {
                para.setValue(action);
            } else if (para.getParaName().equals("mode")) {
                para.setValue(String.valueOf("ON"));
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }

        return serviceCommand;
    }

    /**
     * 获取灯光写命令
     *
     * @param color 颜色值
     * @return 灯光命令
     */
    public static ServiceCommand getBulbWriteCommand(String color, DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getBulbWriteCommand: null == deviceCapabilityService");
            return null;
        }
        // CHANGE_COLOR template. color is written as given, with no format check, alongside the
        // shared timeout.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("CHANGE_COLOR");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getBulbWriteCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("color")) {
                para.setValue(color);
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }

        return serviceCommand;
    }

    /**
     * 获取灯光读命令
     *
     * @param isCombineData 是否返回组合数据
     * @return 灯光命令
     */
    public static ServiceCommand getBulbReadCommand(String isCombineData,
            DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getBulbReadCommand: null == deviceCapabilityService");
            return null;
        }
        // Looks up the generic GET template. isCombineData is a string, not a boolean, and is
        // written as is into combineData.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("GET");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getBulbReadCommand: null == serviceCommand");

            return null;
        }
        List<ServiceCommandPara> paras = serviceCommand.getParas();
        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }
        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("combineData")) {
                para.setValue(isCombineData);
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }

    /**
     * 获取门锁状态读取命令
     *
     * @return 门锁状态命令
     */
    public static ServiceCommand getDoorLockStatusCommand(DeviceCapabilityService deviceCapabilityService) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getDoorAlarmCommand: null == deviceCapabilityService");
            return null;
        }
        // Uses the same GET template as getBulbReadCommand, but only its timeout is filled. Any
        // combineData parameter therefore keeps the template's value.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("GET");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getDoorAlarmCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }

        return serviceCommand;
    }

    /**
     * 获取车库门开关的命令
     *
     * @param garageDoor 车库门参数
     * @return 车库门命令
     */
    public static ServiceCommand getGarageDoorCommand(DeviceCapabilityService deviceCapabilityService,
            String garageDoor) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getSwitchCommand: null == deviceCapabilityService");
            return null;
        }
        // PUT template, which the curtain builder and both temperature builders also fetch. Each
        // of these builders fills only its own named parameter plus the timeout, so the other
        // parameters keep the template's values.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("PUT");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getSwitchCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("garageDoor")) {
                para.setValue(garageDoor);
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }

    /**
     * 获取窗帘开关的命令
     *
     * @param curtain 窗帘参数
     * @return 窗帘命令
     */
    public static ServiceCommand getCurtainCommand(DeviceCapabilityService deviceCapabilityService, String curtain) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getCurtainCommand: null == deviceCapabilityService");
            return null;
        }
        // Same PUT template as the garage door builder. Only curtain and timeout are written.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("PUT");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getCurtainCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("curtain")) {
                para.setValue(curtain);
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }

    /**
     * 获取设置温度的命令
     *
     * @param temperature 温度参数
     * @return 温度命令
     */
    public static ServiceCommand getTemperatureCommand(DeviceCapabilityService deviceCapabilityService,
            String temperature) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getTemperatureCommand: null == deviceCapabilityService");
            return null;
        }
        // PUT template again. temperature is passed as a string and written without parsing or a
        // range check.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("PUT");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getCurtainCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("temperature")) {
                para.setValue(temperature);
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }

    /**
     * 获取设置目标温度的命令
     *
     * @param temperature 目标温度参数
     * @return 温度命令
     */
    public static ServiceCommand getTargetTemperatureCommand(DeviceCapabilityService deviceCapabilityService,
            String temperature) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getTemperatureCommand: null == deviceCapabilityService");
            return null;
        }
        // Differs from getTemperatureCommand only in the parameter it fills, targetTemperature
        // instead of temperature.
        ServiceCommand serviceCommand = deviceCapabilityService
            .getServiceCommand("PUT");

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getCurtainCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName().equals("targetTemperature")) {
                para.setValue(temperature);
            } else if (para.getParaName().equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }

    /**
     * 按命令名获取命令
     *
     * @param windowCovering 命令名
     * @return 命令
     */
    public static ServiceCommand getCommand(DeviceCapabilityService deviceCapabilityService,
            String windowCovering) {
        if (null == deviceCapabilityService) {
            LogUtil.e(TAG, "getCommand: null == deviceCapabilityService");
            return null;
        }
        // Generic lookup that uses the second argument as the template name, so any command name
        // the capability service knows will work. Only the timeout parameter is filled, with "90".
        ServiceCommand serviceCommand = deviceCapabilityService.getServiceCommand(windowCovering);

        if (null == serviceCommand) {
            LogUtil.e(TAG, "getCommand: null == serviceCommand");
            return null;
        }

        List<ServiceCommandPara> paras = serviceCommand.getParas();

        if (null == paras || paras.isEmpty()) {
            return serviceCommand;
        }

        for (ServiceCommandPara para : paras) {
            if (para.getParaName()
                .equals("timeout")) {
                para.setValue(String.valueOf(EXPIRES_TIME));
            }
        }
        return serviceCommand;
    }
}
