/*
 * Handle on one ZigBee network device: its serial number, IEEE and network addresses, ZDO
 * descriptors and active endpoints, plus binding management, join permission, removal and
 * link-quality queries. It also exposes the services used to talk to the device (transmit,
 * serialization and ZCL commands) and a link to the coordinator device. Persistent JSON data is
 * saved and read per endpoint under an integer key.
 */
package com.huawei.smarthome.driver.zigbee;

import com.huawei.smarthome.driver.zigbee.serialization.ISerializationService;
import com.huawei.smarthome.driver.zigbee.zcl.IZclCommandService;
import com.huawei.smarthome.driver.zigbee.zdo.BindingMode;
import com.huawei.smarthome.driver.zigbee.zdo.IBindingEntry;
import com.huawei.smarthome.driver.zigbee.zdo.IComplexDescriptor;
import com.huawei.smarthome.driver.zigbee.zdo.INodeDescriptor;
import com.huawei.smarthome.driver.zigbee.zdo.IPowerDescriptor;
import com.huawei.smarthome.driver.zigbee.zdo.ISimpleDescriptor;
import com.huawei.smarthome.driver.zigbee.zdo.IUserDescriptor;

import org.json.JSONObject;

public interface IZigBeeDevice {
    /**
     * 获取sn
     */
    String getSn();

    /**
     * Each address is offered both as raw bytes and as a boxed Long or Short.
     */
    byte[] getIEEEAddress();

    byte[] getNetworkAddress();

    Long getIeeeAddress();

    Short getNetworkAddr();

    INodeDescriptor getNodeDescriptor();

    IPowerDescriptor getPowerDescriptor();

    IUserDescriptor getUserDescriptor();

    IComplexDescriptor getComplexDescriptor();

    int[] getActiveEndpoints();

    /**
     * Simple descriptor for a single endpoint; getActiveEndpoints lists which endpoints the device
     * has.
     */
    ISimpleDescriptor getSimpleDescriptor(int pointId);

    /**
     * General form of binding that takes a BindingMode and an address; the overloads with a long
     * bind to a device by IEEE address, and those with a short bind to a group ID.
     */
    void addBindingEntry(int clusterId, BindingMode bindingMode, byte[] address, int srcEndpoint, int dstEndpoint) throws ZigBeeException;

    void removeBindingEntry(int clusterId, BindingMode bindingMode, byte[] address, int srcEndpoint, int dstEndpoint) throws ZigBeeException;

    void addBindingEntry(int clusterId, long ieeeAddr, int srcEndpoint, int dstEndpoint) throws ZigBeeException;

    void removeBindingEntry(int clusterId, long ieeeAddr, int srcEndpoint, int dstEndpoint) throws ZigBeeException;

    void addBindingEntry(int clusterId, short groupId, int srcEndpoint, int dstEndpoint) throws ZigBeeException;

    void removeBindingEntry(int clusterId, short groupId, int srcEndpoint, int dstEndpoint) throws ZigBeeException;

    IBindingEntry[] getBindingEntries() throws ZigBeeException;

    /**
     * Permits joining for the specified duration
     */
    void permitJoining(int duration) throws ZigBeeException;

    void remove() throws ZigBeeException;

    int getLinkQuality() throws ZigBeeException;

    ITransmitService getTransmitService();

    IZigBeeDevice getCoordinator();

    ISerializationService getSerializationService();
    IZclCommandService getZclCommandService();

    /**
     * Stored values are keyed by the pair of endpoint and key, so the same key under two endpoints
     * holds two separate values.
     */
    void savePersistentData(int endpoint, int key, JSONObject value);
    JSONObject getPersistentData(int endpoint, int key);
}
