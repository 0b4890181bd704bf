/*
 * Persists a smart-home service command in t_service_command as a command name, a service id and
 * its parameters, with public constants naming the commands. Parameters are stored as a JSON
 * string in parasString and exposed as a list of ServiceCommandPara that getParas parses lazily.
 * setParas and addPara rewrite the string from the list, while setParasString changes only the
 * string, so a list already loaded is not refreshed by it.
 */
package com.huawei.smarthome.service.base.db.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.smarthome.service.base.db.dao.impl.ServiceCommandDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能家居服务命令实体
 */
@DatabaseTable(tableName = "t_service_command", daoClass = ServiceCommandDaoImpl.class)
public class ServiceCommand implements Serializable {
    /**
     * 视频命令
     */
    public static final String COMMAND_VIDEO_RECORD = "VIDEO_RECORD";

    /**
     * 快门命令
     */
    public static final String COMMAND_DEVICE_PRIVACY_MODE = "MUTE_COMMANDS";

    /**
     * 快验码命令
     */
    public static final String COMMAND_INVITE_INIT = "INVITE-INIT";

    /**
     * 获取码流命令
     */
    public static final String COMMAND_INVITE = "INVITE";

    /**
     * 关闭码流命令
     */
    public static final String COMMAND_BYE = "BYE";

    /**
     * ipc 状态查询命令
     */
    public static final String COMMAND_IPC_STATUS_QUERY = "IPC_STATUS_QUERY";

    /**
     * 发现设备
     */
    public static final String COMMAND_DISCOVERY = "DISCOVERY";

    /**
     * 移除设备
     */
    public static final String COMMAND_REMOVE = "REMOVE";

    /**
     * 安防状态打开
     */
    public static final String COMMAND_OPEN = "OPEN";

    /**
     * 安防状态关闭
     */
    public static final String COMMAND_CLOSE = "CLOSE";

    /**
     * 停止
     */
    public static final String COMMAND_STOP = "STOP";

    /**
     * 移除失败设备
     */
    public static final String COMMAND_REMOVE_FAILED_DEVICE = "REMOVE_FAILED_DEVICE";

    /**
     * 读取设备属性
     */
    public static final String COMMAND_READ_PROPERTY = "GET";

    /**
     * 写设备属性
     */
    public static final String COMMAND_WRITE_PROPERTY = "PUT";

    /**
     * 检查设备在线状态
     */
    public static final String COMMAND_CHECK_ONLINE_STATUS = "CHECK_ONLINE_STATUS";

    /**
     * 拍照
     */
    public static final String COMMAND_IMAGE_FIXED_CAPTURE = "IMAGE_FIXED_CAPTURE";

    /**
     * 标准命令：开关/模式/级别/色温/颜色设置
     */
    public static final String COMMAND_BASIC_SET = "BASIC_SET";

    /**
     * 灯颜色设置
     */
    public static final String COMMAND_BCHANGE_COLOR = "CHANGE_COLOR";

    /**
     * 开关切换命令（专属）
     */
    public static final String COMMAND_SWITCH = "SWITCH";

    /**
     * 开关切换命令
     */
    public static final String COMMAND_TOGGLE = "TOGGLE";

    /**
     * 锁类型命令
     */
    public static final String COMMAND_LOCK = "LOCK";

    /**
     * 开命令
     */
    public static final String COMMAND_ON = "ON";

    /**
     * 关命令
     */
    public static final String COMMAND_OFF = "OFF";

    /**
     * 启动告警命令
     */
    public static final String COMMAND_STARTWARNING = "STARTWARNING";

    /**
     * 停止告警命令
     */
    public static final String COMMAND_STOPWARNING = "STOPWARNING";

    private static final long serialVersionUID = 1L;

    /**
     * 服务命令名称
     */
    @DatabaseField
    private String commandName;

    /**
     * 服务命令参数
     */
    @DatabaseField
    private String parasString;

    /**
     * 服务命令参数对象
     */
    private List<ServiceCommandPara> paras;

    /**
     * 服务命令所属服务ID
     */

    @DatabaseField
    private String serviceId;

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public List<ServiceCommandPara> getParas() {
        // Parses only when the list is null or empty and the string is non-empty; otherwise the
        // held list, possibly null, is returned as is.
        if ((null == paras || paras.isEmpty()) && !TextUtils.isEmpty(parasString)) {
            paras = JSON.parseObject(parasString, new TypeReference<List<ServiceCommandPara>>() {});
        }
        return paras;
    }

    /**
     * 根据参数名称获取参数值
     *
     * @param paraName 参数名称
     * @return 参数值对象
     */
    public ServiceCommandPara getPara(String paraName) {
        // Returns the first parameter whose name matches ignoring case, or null for an empty name,
        // no parameters or no match; for example paraName "speed" matches a parameter named
        // "Speed".
        if (TextUtils.isEmpty(paraName)) {
            return null;
        }

        // Going through getParas loads parameters that so far exist only as the stored string.
        List<ServiceCommandPara> paras = getParas();
        if (null == paras || paras.isEmpty()) {
            return null;
        }

        for (ServiceCommandPara para : paras) {
            if (paraName.equalsIgnoreCase(para.getParaName())) {
                return para;
            }
        }

        return null;
    }

    public void setParas(List<ServiceCommandPara> paras) {
        // A null or empty list is stored as an empty string, which getParas treats as having no
        // parameters.
        if (null == paras || paras.isEmpty()) {
            parasString = "";
        } else {
            parasString = JSON.toJSONString(paras);
        }
        this.paras = paras;
    }

    public String getParasString() {
        return parasString;
    }

    public void setParasString(String parasString) {
        // Leaves the paras list untouched; if it already holds entries, getParas keeps returning
        // them instead of parsing this string.
        this.parasString = parasString;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * 增加一个Para到Paras
     *
     * @param para 服务命令参数对象
     */
    public void addPara(ServiceCommandPara para) {
        // Calling getParas first pulls in parameters held only in parasString, so the new one is
        // appended to them instead of replacing them.
        if (null == getParas()) {
            paras = new ArrayList<>();
        }
        paras.add(para);
        // The whole list is re-serialized after each add, keeping the column in step with the
        // list.
        parasString = JSON.toJSONString(paras);
    }
}
