/*
 * Holds the body of a rule-activation reply: a result description for the whole call and, for
 * batch execution, a list of per-scene responses, each pairing a scene id with its error
 * description.
 */
package com.huawei.smarthome.service.rule.bean;

import java.util.List;

/**
 * 实体父类
 *
 */
public class RuleActiveBodyEntity {
    /**
     * 返回码描述实体类
     */
    private RuleActiveResultDescEntity result;

    /**
     * 批量场景执行返回码描述实体类
     */
    private List<RuleActiveResponseEntity> responses;

    /**
     * 获取返回码描述信息
     *
     * @return 返回码描述信息
     */
    public RuleActiveResultDescEntity getResult() {
        return result;
    }

    /**
     * 设置返回码描述信息
     *
     * @param result 返回码描述信息
     */
    public void setResult(RuleActiveResultDescEntity result) {
        this.result = result;
    }

    /**
     * 批量场景执行
     *
     * @return 批量场景执行描述
     */
    public List<RuleActiveResponseEntity> getResponses() {
        return responses;
    }

    /**
     * 批量场景执行
     *
     * @param responses 批量场景执行描述
     */
    public void setResponses(List<RuleActiveResponseEntity> responses) {
        this.responses = responses;
    }
}
