package com.huawei.smarthome.service.rule.bean;

import com.huawei.smarthome.service.base.IUnconfusable;
import com.huawei.smarthome.service.rule.itf.RuleConditionable;

/**
 * 周期定时条件
 */
public class RuleCycleTimerCondition implements IUnconfusable, RuleConditionable, Cloneable {
    /**
     * type, 'CYCLE_TIMER'
     */

    private String type;

    /**
     * 定时器类型定义
     * <p>
     * 一次定时 ONCE_TIME
     * 每天定时 EVERY_DAY
     * 每周定时 EVERY_WEEK
     * 问隔分钟定时 EVERT_MINTUE
     * 间隔定时 EVERY_HOUR
     * 每周n次定时 WEEKEND_TIME
     * </p>
     */
    private RuleTimeRange timeRange;

    /**
     * 定时信息
     * <p>
     * 一次定时为定时时间,格式如:201610171017
     * 间隔定时定时为间隔,空格分隔开,格式如:" 2 ",即隔2个小时. 最大可设置23 天,分钟，小时,1~15min、1~24h、1~32d;
     * 每天定时为定时时间,格式如 "0300" ;
     * 每周定时为 定时日时间,格式如:  "1  1800" ,表示周一18点;
     * 每周n次定时为 定时序号和时间,t格式如:  "1,2 16:00" ,表示周一/周二的16点
     * 每月定时为 定时日序号,格式如:  “8,18,28 18:00” ,表示每月8,18,28的 18点
     * </p>
     */
    private String regularityLen;

    /**
     * 获取条件类型
     *
     * @return "CYCLE_TIMER"
     */
    @Override
    public String getType() {
        // Nothing enforces the value; it is whatever was deserialised or set.
        return type;
    }

    /**
     * 设置条件类型
     *
     * @param type "CYCLE_TIMER"
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取定时器类型
     *
     * @return 定时器类型
     */
    public RuleTimeRange getTimeRange() {
        return timeRange;
    }

    /**
     * 设置定时器类型
     *
     * @param timeRange 定时器类型
     */
    public void setTimeRange(RuleTimeRange timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * 获取定时信息
     *
     * @return 定时信息
     */
    public String getRegularityLen() {
        // Its format depends on the timer kind, e.g. "0300" for a daily time or "1,2 16:00" for
        // Monday and Tuesday at 16:00; it is kept as raw text and not checked.
        return regularityLen;
    }

    /**
     * 设置定时信息
     *
     * @param regularityLen 定时信息
     */
    public void setRegularityLen(String regularityLen) {
        this.regularityLen = regularityLen;
    }

    @Override
    protected Object clone() {
        // Shallow copy: timeRange is shared with the original. Returns null if cloning fails.
        RuleCycleTimerCondition condition = null;
        try {
            condition = (RuleCycleTimerCondition) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return condition;
    }
}
