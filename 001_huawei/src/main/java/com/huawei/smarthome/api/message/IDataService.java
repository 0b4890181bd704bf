package com.huawei.smarthome.api.message;

import java.util.Map;

import org.json.JSONObject;

/**
 * 插件需要存储或者维护某一类数据时，可以通过该Interface，根据key维护json object value数据
 * Notice:目前仅用于记录异常，内部实现由数据库记录，请谨慎使用
 *
 */
public interface IDataService {
    /**
     * 插件根据key值，新增、更新一条数据，时间戳由内部记录，默认是当前时间
     *
     * @param key   数据key
     * @param value 数据值
     */
    void put(String key, JSONObject value);

    /**
     * 插件根据key值，删除一条数据
     *
     * @param key 数据key
     */
    void remove(String key);

    /**
     * 插件删除本插件保存在框架的全部数据
     * 由采用该服务的插件来实现清理数据的周期性， 在清理时，应该情况本插件的全部数据
     */
    void clear();

    /**
     * 获取本插件保存在框架中的所有的数据
     *
     * @return 以本插件为命名空间的，所有数据都会在一个map中，map的key由value中的key加上时间戳的方式
     *
     * 组成，形式如：  msgCategory:time
     *         该map结构为 ：
     *                      {
     *                           "Category" : {Data within the version of version and time ...},
     *                           "Linkage_control:1476954836580" : {Data within the version of version and time ...},
     *                           "Linkage_control:1476954836580" : {Data within the version of version and time ...},
     *                           ...
     *                      }
     *
     *         其中"Category" 是 msgCategory的值，，也是驱动发送event的时候使用的名字，见 {@link IMessageService#sendMessage(String, org.json.JSONObject)}
     */
    Map<String, JSONObject> list();
}
