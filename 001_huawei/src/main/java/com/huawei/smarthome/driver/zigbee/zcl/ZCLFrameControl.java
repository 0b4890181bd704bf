/*
 * Decodes a ZCL frame control byte into four flags, or builds that byte from the four flags. Both
 * forms are stored in fields set once in a constructor. The byte-taking constructor keeps the raw
 * value and derives each flag through the static mask tests, which callers can also use on a raw
 * byte without creating an object. The flag-taking constructor starts from zero and sets one mask
 * bit per true flag, so in that path every bit outside the four masks is zero. Getters return the
 * stored fields without recomputing them.
 */
package com.huawei.smarthome.driver.zigbee.zcl;

/** ZCL 帧控制域 */
public class ZCLFrameControl implements IZCLFrameControl {
    /** 掩码 - 簇特定帧 */
    public static final int CLUSTER_SPECIFIC_MASK = 0x01;

    /** 掩码 - 厂商特定帧 */
    public static final int MANUFACTURER_SPECIFIC_MASK = 0x04;

    /** 掩码 - 命令传送方向 */
    public static final int DIRECTION_MASK = 0x08;

    /** 掩码 - 禁用默认应答 */
    public static final int DISABLE_DEFAULT_RSP = 0x10;

    /** 帧控制字节 */
    private int frameControlByte = 0;

    /** 簇特定帧 */
    private boolean isClusterSpecific;

    /** 厂商特定帧 */
    private boolean isManufacturerSpecific;

    /** 命令传送方向 */
    private boolean isServerToClient;

    /** 禁用默认应答 */
    private boolean disableDefaultResponse;

    /**
     * 构造函数
     *
     * @param frameControlByte 帧控制字节
     */
    public ZCLFrameControl(int frameControlByte) {
        // The raw value is kept unchanged, including any bits outside the four masks, so
        // getFrameControlByte returns exactly what was passed in.
        this.frameControlByte = frameControlByte;
        // Example: 0x19 decodes as cluster-specific, server-to-client and default response
        // disabled, but not manufacturer-specific, because bit 0x04 is clear.
        this.isClusterSpecific = isClusterSpecificFrame(frameControlByte);
        this.isManufacturerSpecific = isManufacturerSpecificFrame(frameControlByte);
        this.isServerToClient = isServerToClientFrame(frameControlByte);
        this.disableDefaultResponse = isDefaultResponseDisabledFrame(frameControlByte);
    }

    /**
     * 构造函数
     *
     * @param isClusterSpecific 是否为簇特定帧
     * @param isManufacturerSpecific 是否为厂商特定帧
     * @param isServerToClient 发送方向是否为服务器到客户端
     * @param disableDefaultRsp 是否禁用默认应答
     */
    public ZCLFrameControl(boolean isClusterSpecific, boolean isManufacturerSpecific,
            boolean isServerToClient, boolean disableDefaultRsp) {
        this.isClusterSpecific = isClusterSpecific;
        this.isManufacturerSpecific = isManufacturerSpecific;
        this.isServerToClient = isServerToClient;
        this.disableDefaultResponse = disableDefaultRsp;

        // Plain assignment works because this is the first bit written and the field starts at 0;
        // the later steps OR into it. If this flag is false, the byte stays 0.
        if (this.isClusterSpecific) {
            this.frameControlByte = CLUSTER_SPECIFIC_MASK;
        }

        if (isManufacturerSpecific) {
            this.frameControlByte |= MANUFACTURER_SPECIFIC_MASK;
        }

        if (isServerToClient) {
            this.frameControlByte |= DIRECTION_MASK;
        }

        // Example: flags true, false, true, false give 0x01 | 0x08 = 0x09.
        if (disableDefaultRsp) {
            this.frameControlByte |= DISABLE_DEFAULT_RSP;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean disableDefaultResponse() {
        return disableDefaultResponse;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isClusterSpecific() {
        return isClusterSpecific;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isManufacturerSpecific() {
        return isManufacturerSpecific;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isServerToClient() {
        return isServerToClient;
    }

    /** {@inheritDoc} */
    @Override
    public int getFrameControlByte() {
        return frameControlByte;
    }

    /**
     * 本帧是否为簇特定帧
     *
     * @param frameControlByte 帧控制域
     * @return <code>true</code> 簇特定帧
     */
    public static final boolean isClusterSpecificFrame(int frameControlByte) {
        // Only bit 0x01 is tested, so other set bits do not change the result; for example, 0x03
        // returns true.
        if (CLUSTER_SPECIFIC_MASK == (frameControlByte & CLUSTER_SPECIFIC_MASK)) {
            return true;
        }
        return false;
    }

    /**
     * 本帧是否为厂商特定帧
     *
     * @param frameControlByte 帧控制域
     * @return <code>true</code> 厂商特定帧
     */
    public static final boolean isManufacturerSpecificFrame(int frameControlByte) {
        if ((frameControlByte & MANUFACTURER_SPECIFIC_MASK) == MANUFACTURER_SPECIFIC_MASK) {
            return true;
        }
        return false;
    }

    /**
     * 命令的传输方向是否是服务器到客户端
     *
     * @param frameControlByte 帧控制域
     * @return <code>true</code> 命令的传输方向是服务器到客户端
     */
    public static final boolean isServerToClientFrame(int frameControlByte) {
        if ((frameControlByte & DIRECTION_MASK) == DIRECTION_MASK) {
            return true;
        }
        return false;
    }

    /**
     * 是否禁用默认应答
     *
     * @param frameControlByte 帧控制域
     * @return <code>true</code> 禁用默认应答
     */
    public static final boolean isDefaultResponseDisabledFrame(int frameControlByte) {
        // Example: 0x18 returns true here, and also true from isServerToClientFrame, since both
        // 0x10 and 0x08 are set.
        if ((frameControlByte & DISABLE_DEFAULT_RSP) == DISABLE_DEFAULT_RSP) {
            // 不启用默认应答
            return true;
        }
        return false;
    }
}
