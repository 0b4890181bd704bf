/*
 * Storage error codes. Each pairs a numeric code in the 20000 range with a description string.
 */
package com.huawei.smarthome.api.storage;

public enum StorageErrorCode{
    /**
     * 用户名或密码错误
     */
    AUTH_FAILED(20000,"AUTH_FAILED"),

    /**
     * 连接失败
     */
    CONNECT_FAILED(20001,"CONNECT_FAILED"),
    /**
     * 目录不存在
     */
    DIRECTORY_NOT_EXIST(20002,"DIRECTORY_NOT_EXIST"),

    /**
     * 文件不存在
     */
    FILE_NOT_EXIST(20003,"FILE_NOT_EXIST"),

    /**
     * 存储设备不存在
     */
    NOT_EXIST_STORAGE_DEV(20005,"NOT_EXIST_STORAGE_DEV"),

    /**
     * 不存在该poolManager或不支持poolManager
     */
    NOT_EXIST_STORAGE_IMPLEMENTS(20006,"NOT_EXIST_STORAGE_IMPLEMENTS"),

    /**
     * 非法参数
     */
    PARAMETER_INVALIDATE(20009, "PARAMETER_INVALIDATE"),

    /**
     * 响应数据非正确json格式
     */
    RESPONSE_ERROR(20010, "RESPONSE_ERROR"),;

    /**
     * 错误码
     */
    private int code;

    /**
     * 错误码对应的描述
     */
    private String desc;

    /**
     * StorageErrorCode
     *
     * @param code 错误码
     * @param desc 错误码对应的描述
     */
    private StorageErrorCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Numeric code; for example, CONNECT_FAILED returns 20001 and RESPONSE_ERROR returns 20010.
     */
    public int getCode() {
        return code;
    }

    /**
     * Description string, which for every constant equals that constant's own name; for example,
     * AUTH_FAILED returns "AUTH_FAILED".
     */
    public String getDesc() {
        return desc;
    }
}
