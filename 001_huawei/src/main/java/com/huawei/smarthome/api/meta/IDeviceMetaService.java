package com.huawei.smarthome.api.meta;

import java.util.List;

/**
 * 提供设备相关的MetaData管理接口
 * Meta File指格式化描述显示信息的元数据文件
 * 数据存储：Meta数据提供方通过读取Meta File存储显示信息、外搜链接等，提供接口查询。
 *
 */
public interface IDeviceMetaService {
    /**
     * 获取对应category下的支持产品列表
     *
     * @param category 父设备种类id
     * @return 支持的产品列表
     */
    List<ProductMeta> getSupportedProductList(String category);

    /**
     * 获取插件支持的厂商列表
     *
     * @return 支持的厂商列表
     */
    List<ManufacturerMeta> getSupportedManufacturerList();

    /**
     * 获取插件产品支持的触发器列表
     *
     * @return 支持的触发器列表
     */
    List<TriggerMeta> getSupportedTriggerList(String productId, String manufacturer);

    /**
     * 获取插件产品支持的动作列表
     *
     * @param productId 产品id
     * @param manufacturer 厂商id
     * @return 产品支持的动作列表
     */
    List<ActionMeta> getSupportedActionList(String productId, String manufacturer);

    /**
     * 获取插件产品对应的报警类型
     *
     * @param productId 产品id
     * @param manufacturer 厂商id
     * @return 报警类型列表
     */
    List<AlarmMeta> getSupportedAlarmList(String productId, String manufacturer);

    /**
     * 获取产品描述信息
     *
     * @param productId 产品id
     * @param manufacturerId 厂商id
     * @return 指定产品描述信息
     */
    ProductMeta getProduct(String productId, String manufacturerId);
}
