/*
 * Callback that receives the confirmation of a send and any reply message.
 */
package com.huawei.smarthome.driver.zigbee;

/**
 * ZigBee发送消息的回调接口
 *
 */
public interface ITransmitCallback {
    boolean received(IZigBeeConfirmation confirmation);

    void received(IZigBeeMessage message);
}
