package com.huawei.openlife.smartgateway.deviceservice.accessservices;

/**
 * 网络测速类
 */
public interface SpeedtestService
{
    /**
     * 接口启动网关进行Http测速
     * @param ifIndex WAN接口的索引
     * @param urls   测速地址 包含上传和下载地址
     * @param timeout 测试时长
     * @return 执行结果
     */
    String startHttpSpeedtest(int ifIndex,String urls[], int timeout);

    /**
     * 查询网络测速结果
     * @return JSON格式者的字符串
     */
    String getSpeedtestResult();
}
