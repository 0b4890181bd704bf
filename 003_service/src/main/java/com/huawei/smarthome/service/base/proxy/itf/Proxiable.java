package com.huawei.smarthome.service.base.proxy.itf;

/**
 * 服务代理基类
 *
 *
 */
public interface Proxiable {

}
