package com.huawei.smarthome.driver.zigbee.zcl;

/**
 * The ZCL frame encapsulates the contents.
 *
 */
public class ZCLFrame implements IZCLFrame {
    /**
     * frameData holds the encoded bytes. It is stored as given by the byte array constructor and
     * built lazily otherwise.
     */
    private byte[] zclPayload;
    private int cmdId;
    private byte[] frameData;
    private int frameControlInt = GENERAL_COMMANDS_FRAME_CONTROL;
    private int manufacturerCode = IZCLFrame.NO_MANUFACTURER_CODE;
    private int frameId;

    /**
     * Constructor creating a ZCL frame from a frame control and a manufacturer
     * code.
     *
     * @param frameControl
     *            The ZCL frame control byte.
     * @param manufacturerCode
     *            The ZIGBEE manufacturer code.
     * @param trsId
     *            The transaction ID.
     * @param commandId
     *            The command ID.
     * @param payload
     *            The ZCL payload.
     */
    public ZCLFrame(int frameControl, int manufacturerCode, int trsId, int commandId, byte[] payload) {
        this.manufacturerCode = manufacturerCode;
        this.frameId = trsId;
        this.cmdId = commandId;
        // The payload is copied, so later changes to the caller's array do not alter the frame. A
        // null payload throws NullPointerException.
        this.zclPayload = new byte[payload.length];
        System.arraycopy(payload, 0, zclPayload, 0, payload.length);
        this.frameControlInt = frameControl;
    }

    /**
     * Constructor creating a ZCL frame. implements: 1. GENERAL_COMMANDS_FRAME_CONTROL 2.
     * IZCLFrame.NO_MANUFACTURER_CODE
     *
     * @param transactionId
     *            The transaction ID.
     * @param commandId
     *            The command ID.
     * @param payload
     *            The ZCL payload.
     */
    public ZCLFrame(int transactionId, int commandId, byte[] payload) {
        // The frame control keeps its field default GENERAL_COMMANDS_FRAME_CONTROL (0x00).
        this.manufacturerCode = IZCLFrame.NO_MANUFACTURER_CODE;
        this.frameId = transactionId;
        this.cmdId = commandId;
        this.zclPayload = new byte[payload.length];
        System.arraycopy(payload, 0, this.zclPayload, 0, payload.length);
    }

    /**
     * Constructor decompose a ZCL frame encapsulate a ZigBee frame.
     *
     * @param zclFrame
     *            The ZigBee frame as byte array.
     */
    public ZCLFrame(byte[] zclFrame) {
        // The given array is kept without copying, so later changes to it by the caller show up in
        // getFrameData.
        this.frameData = zclFrame;

        int index = 0;
        this.frameControlInt = zclFrame[index] & 0xFF;
        index++;

        // Check manufacturer specific for 16bit lsb msb manufacturer code
        if (FrameControlUtil.isManufacturerSpecific(this.frameControlInt)) {
            this.manufacturerCode = _16BitLittleEndianToInt(zclFrame, index);
            // Increase index by sizeof uint16_t
            index += 2;
        } else {
            this.manufacturerCode = IZCLFrame.NO_MANUFACTURER_CODE;
        }

        this.frameId = zclFrame[index] & 0xFF;
        index++;
        this.cmdId = zclFrame[index] & 0xFF;
        index++;
        // The frame needs at least 3 bytes, or 5 with a manufacturer code; shorter input throws
        // ArrayIndexOutOfBoundsException, and an exact-length header gives an empty payload.
        this.zclPayload = new byte[zclFrame.length - index];
        System.arraycopy(zclFrame, index, this.zclPayload, 0, this.zclPayload.length);
    }

    @Override
    public int getCommandIdentifier() {
        return this.cmdId;
    }

    @Override
    public int getFrameControl() {
        return frameControlInt;
    }

    @Override
    public int getManufacturerCode() {
        return this.manufacturerCode;
    }

    @Override
    public byte[] getZCLPayload() {
        // A copy is returned so callers cannot modify the frame's payload.
        byte[] payload = new byte[this.zclPayload.length];
        System.arraycopy(this.zclPayload, 0, payload, 0, this.zclPayload.length);
        return payload;
    }

    @Override
    public byte[] getFrameData() {
        // The bytes are built once and cached; later calls reuse frameData.
        if (this.frameData == null) {
            int totalFrameLen;
            int currIndex = 0;

            // Compute total zigbee frame length.
            // 1 = 1 byte
            totalFrameLen = 1 + 1 + 1;
            if (this.zclPayload != null) {
                totalFrameLen = totalFrameLen + this.zclPayload.length;
            }
            // Any value other than -1 is written as two bytes, so only the low 16 bits of a larger
            // code survive.
            if (this.getManufacturerCode() != IZCLFrame.NO_MANUFACTURER_CODE) {
                // 2 = 2 bytes
                totalFrameLen = totalFrameLen + 2;
            }

            this.frameData = new byte[totalFrameLen];

            // Frame control Byte 1.
            this.frameData[currIndex] = (byte) this.frameControlInt;
            currIndex++;

            // Manufacturer Code 0/2 Bytes.
            if (this.getManufacturerCode() != IZCLFrame.NO_MANUFACTURER_CODE) {
                _16BitsToLittleEndian(getManufacturerCode(), frameData, currIndex);
                currIndex += 2;
            }

            // Transaction Id 1 Byte.
            this.frameData[currIndex] = (byte) this.frameId;
            currIndex++;

            // Command Id 1 Byte.
            this.frameData[currIndex] = (byte) this.cmdId;
            currIndex++;

            // Copy the ZCL Payload.
            if (this.zclPayload != null) {
                System.arraycopy(this.zclPayload, 0, this.frameData, currIndex, this.zclPayload.length);
            }
        }
        // A copy is returned so callers cannot change the cached bytes.
        byte[] frameData = new byte[this.frameData.length];
        System.arraycopy(this.frameData, 0, frameData, 0, this.frameData.length);
        return frameData;
    }

    @Override
    public int getFrameId() {
        return this.frameId;
    }

    /**
     * Short method to convert int into 16 bit little endian byte array.
     *
     * @param anInt The value to convert.
     * @param dest The destination array.
     * @param offset The offset in the destination array.
     */
    private static final void _16BitsToLittleEndian(int anInt, byte[] dest, int offset) {
        // The low byte goes first. Example: 0x1234 is written as 34 12.
        dest[offset + 0] = (byte) ((anInt >>> 0) & 0xFF);
        dest[offset + 1] = (byte) ((anInt >>> 8) & 0xFF);
    }

    /**
     * This reads the two bytes back in the same low-byte-first order, giving a value in 0 to
     * 0xFFFF.
     */
    private static final int _16BitLittleEndianToInt(byte[] bytes, int offset) {
        int retVal = 0;

        retVal = (bytes[offset + 1] & 0xFF) << 8;
        retVal = retVal + ((bytes[offset + 0] & 0xFF));
        return retVal;
    }
}
