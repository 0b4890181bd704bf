package com.huawei.smarthome.service.base.proxy.itf;

import com.huawei.smarthome.service.boundmaster.bean.BoundMessage;

import java.util.List;

/**
 * 绑定消息服务代理
 */
public interface BoundMasterServiceProxy extends Proxiable {

    /**
     * 数据库厂家主动触发
     * insert 接口
     *
     * @param message 消息通知bean
     */
    void create(BoundMessage message);
    /**
     * 数据库厂家主动触发
     * queryForAll接口
     * @return List<BoundMessage>
     */
    List<BoundMessage> queryForAll();
    /**
     * 数据库厂家主动触发
     * queryForPage接口
     * @return List<BoundMessage>
     */
    List<BoundMessage> queryByPage(int startIndex, int DISPLAY_MESSAGE_COUNT_ONE_PAGE);
    /**
     *  查询消息
     * @param startIndex 查询起始点
     * @param DISPLAY_MESSAGE_COUNT_ONE_PAGE 返回消息数目
     * @return List<BoundMessage>
     */
    List<BoundMessage> queryInfoByPage(int startIndex, int DISPLAY_MESSAGE_COUNT_ONE_PAGE);
    /**
     *  查询异常消息
     * @param startIndex 查询起始点位置
     * @param DISPLAY_MESSAGE_COUNT_ONE_PAGE 返回消息数目
     * @return List<BoundMessage>
     */
    List<BoundMessage> queryErrorByPage(int startIndex, int DISPLAY_MESSAGE_COUNT_ONE_PAGE);
    /**
     * delete过多消息
     */
    void deleteOverflow();
    /**
     * delete消息
     */
    void deleteALL();
    /**
     * delete消息
     *
     * @param targetId 要删除的消息ID
     */
    void deleteById(int targetId);
}
