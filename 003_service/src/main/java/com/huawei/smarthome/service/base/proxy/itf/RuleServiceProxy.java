package com.huawei.smarthome.service.base.proxy.itf;

import com.huawei.smarthome.service.base.db.bean.RuleNotification;
import com.huawei.smarthome.service.rule.bean.Rule;

import java.util.List;

/**
 * 规则服务
 */
public interface RuleServiceProxy extends Proxiable {
    /**
     * 查询规则通知
     *
     * @param currentIndex 当前位置
     * @param offset 页数
     * @return 通知对象列表
     */
    List<RuleNotification> queryNotification(int currentIndex, int offset);

    /**
     * 用户是否设置了规则
     *
     * @return 是否否设置了
     */
    boolean hasRules();

    /**
     * 用户是否设置了规则
     *
     * @param status  规则状态类型：启动、暂停等
     * @param execute 规则状态
     * @return 是否有规则
     */
    boolean hasRules(String status, String execute);

    /**
     * 查询本地规则
     *
     * @return 规则列表
     */
    List<Rule> queryRulesFromDB();
}
