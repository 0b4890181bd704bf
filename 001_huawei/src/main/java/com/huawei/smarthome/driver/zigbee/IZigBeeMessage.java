/*
 * Asynchronous ZigBee message: addresses, endpoints, profile and cluster IDs, delivery type and
 * frame payload.
 */
package com.huawei.smarthome.driver.zigbee;

/**
 * 基本数据单元：ZigBee异步消息接口
 *
 */
public interface IZigBeeMessage extends IZigBeeCommand {
    byte[] getIEEEAddress();
    byte[] getNetworkAddress();
    long getIeeeAddress();
    short getNetworkAddr();
    int getDestinationEndpoint();
    int getSourceEndpoint();
    int getProfileId();
    /**
     * Source endpoint and profile ID are the only values with setters here, so a sender can adjust
     * them after the message is built.
     */
    void setSourceEndpoint(int sourceEndpoint);
    void setProfileId(int profileId);
    int getClusterId();
    MessageType getMessageType();
    IZigBeeFrame getFrame();

    enum MessageType {
        UNICAST,
        MULTICAST,
        BROADCAST,
    }

}
