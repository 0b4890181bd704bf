/*
 * Sends ZigBee messages and builds unicast, multicast and broadcast messages from a frame plus
 * profile and cluster IDs. A send can be fire-and-forget, can report through an ITransmitCallback,
 * or can block until a reply message is returned. The create methods only build a message, and one
 * of the send methods must then be called to transmit it.
 */
package com.huawei.smarthome.driver.zigbee;

public interface ITransmitService {
    /**
     * Lets a caller check whether a message type can be sent before building a message of that
     * type.
     */
    boolean support(IZigBeeMessage.MessageType messageType);
    void sendMessage(IZigBeeMessage message) throws ZigBeeException;
    void sendMessage(IZigBeeMessage message, ITransmitCallback callback) throws ZigBeeException;
    IZigBeeMessage sendMessageBlocking(IZigBeeMessage message) throws ZigBeeException;
    /**
     * Same as the blocking send above, but with a timeout supplied by the caller.
     */
    IZigBeeMessage sendMessageBlocking(IZigBeeMessage message, long timeout) throws ZigBeeException;

    /**
     * Supplies frame IDs for building frames, which carry them through IZigBeeFrame.getFrameId.
     */
    int getNextFrameId();

    /**
     * Overloads without a source endpoint leave it to the implementation; the built message can
     * still be changed through setSourceEndpoint and setProfileId.
     */
    IZigBeeMessage createUnicastMessage(IZigBeeDevice targetNode, int destinationEndpoint,
                                        int profileId, int clusterId, IZigBeeFrame frame)
            throws ZigBeeException;

    IZigBeeMessage createUnicastMessage(IZigBeeDevice targetNode, int destinationEndpoint,
                                        int sourceEndpoint, int profileId, int clusterId,
                                        IZigBeeFrame frame) throws ZigBeeException;

    /**
     * Multicast is addressed to a group ID instead of to a target device.
     */
    IZigBeeMessage createMulticastMessage(short groupId, int profileId, int clusterId, IZigBeeFrame frame)
            throws ZigBeeException;

    IZigBeeMessage createMulticastMessage(short groupId, int endpoint, int profileId, int clusterId, IZigBeeFrame frame)
            throws ZigBeeException;

    IZigBeeMessage createBroadcastMessage(int profileId, int clusterId, IZigBeeFrame frame) throws ZigBeeException;

    IZigBeeMessage createBroadcastMessage(int endpoint, int profileId, int clusterId, IZigBeeFrame frame)
            throws ZigBeeException;
}
