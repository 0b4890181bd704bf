package com.huawei.openlife.smartgateway.deviceservice.commservices;

import com.huawei.openlife.smartgateway.deviceservice.NotSupportException;

/**
 * 验证设备安全性
 */
public interface DeviceSecurityVerifyService {
    /**
     * 验证设备相应类型的密码是否为设备默认密码
     * @param type 预留参数,暂时为空(""字符)
     * @param psw  密码密文(由网关的公钥进行加密后的密文，需要使用base64编码处理)
     * @return   返回
     * {"Result":int,"ErrorMsg":""}
     * Result:0,密码一致成功；返回值不为0,密码不一致,ErrorMsg为错误信息描述
     */
    default String requestVerifyPassword(String type, String psw) {
        // Throws rather than returning a JSON Result, so an unsupported gateway surfaces as
        // NotSupportException and not as a wrong-password result.
        throw new NotSupportException("Not Supported");
    }

    /**
     * 校验网关的默认密码
     * @param type 密码类型 WEB:web密码 WIFI1:第一个WIFI 密码 WIFI2:第二个WIFI 密码
     * @return 返回JSON字符串，返回格式如下
     * {“Result”: int,”PSW”: “BASE64 string ”；”ErrorMsg”:” ”}
     * Result: 返回值不为0,ErrorMsg中为错误描述信息；为0:默认密码存在，其Password为编码后的密码
     */
    default String requestCheckDefaultPassowd(String type) {
        // Same as requestVerifyPassword: no JSON error reply without an override; callers must
        // handle the exception.
        throw new NotSupportException("Not Supported");
    }
}
