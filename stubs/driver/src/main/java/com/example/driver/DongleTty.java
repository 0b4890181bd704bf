// Stand-in for a device driver maker's bundle, which is not available here: the example driver of a
// ZigBee USB dongle, built on the proxy bundle's driver framework. The dongle's serial line.
package com.example.driver;

import com.huawei.smartgateway.deviceservice.interfaces.usbservice.IUSBService;
import com.huawei.smarthome.driver.zigbee.zcl.ZCLFrame;
import com.huawei.smarthome.proxy.device.Device;
import com.huawei.smarthome.proxy.device.DeviceGateway;
import com.huawei.smarthome.proxy.device.DeviceStatus;
import com.huawei.smarthome.proxy.device.DeviceType;
import com.huawei.smarthome.proxy.driver.sequence.ExecuteResult;
import com.huawei.smarthome.proxy.driver.sequence.ReportProcessor;
import com.huawei.smarthome.proxy.driver.usb.AbstractSerialPortTty;
import com.huawei.smarthome.proxy.driver.usb.BufferConverter;
import com.huawei.smarthome.proxy.driver.usb.UsbDeviceType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The serial line to one dongle. A frame, both ways, is [length][command][body], the length counting
 * command and body. Sent: 01 (which dongle?), answered 81 [serial number]; 02 [1|0] (permit joining),
 * answered 82 [status]; 03 [sn length][sn][cluster][ZCL frame] (to a device), answered by the device's
 * ZCL default response in an 83. Reported: 83 (a device's ZCL frame), 84 [sn length][sn][kind] (a
 * device joined), 85 [sn] (a device left). The dongle is the gateway device; the devices that join
 * through it are its children, and all of them go when the dongle does.
 */
class DongleTty extends AbstractSerialPortTty<byte[]> {
    private static final int INFO = 0x01;

    private static final int PERMIT_JOIN = 0x02;

    private static final int SEND = 0x03;

    private static final int RECEIVED = 0x83;

    private static final int JOINED = 0x84;

    private static final int LEFT = 0x85;

    private static final int DEFAULT_RESPONSE = 0x0B;

    private static final long TIMEOUT_SECONDS = 2;

    private final DongleDriver driver;

    /**
     * Reports are handled here, off the read thread, so that the device actions they set off (scenes,
     * alarms) get their answers from the read thread.
     */
    private final ExecutorService reports = Executors.newSingleThreadExecutor();

    private volatile DeviceGateway gateway;

    DongleTty(DongleDriver driver, UsbDeviceType devType, int devId, JSONObject parameters, IUSBService usbService) {
        super(BufferConverter.BYTE_ARRAY_CONVERTER, devType, devId, parameters, usbService);
        this.driver = driver;
        baudRate = 115200;
    }

    String getGatewaySn() {
        return gateway == null ? null : gateway.getSn();
    }

    /** Opens the line and adds the dongle as the gateway device. */
    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }
        byte[] info = request(frame(INFO), answer(INFO));
        if (info == null) {
            return false;
        }
        String sn = new String(info, 2, info.length - 2, StandardCharsets.US_ASCII);
        gateway = new DeviceGateway(driver.getSymbolicName(), driver, sn);
        gateway.setSn(sn);
        gateway.setName(DeviceType.DEVICE_GATEWAY);
        gateway.setStatus(DeviceStatus.ONLINE);
        gateway.add();
        return true;
    }

    /** Closes the line; the dongle and its devices are removed. */
    @Override
    public boolean stop() {
        boolean stopped = super.stop();
        reports.shutdown();
        String gatewaySn = getGatewaySn();
        for (Device device : driver.getStorage().getAllDevice()) {
            if (gatewaySn != null && (gatewaySn.equals(device.getSn()) || gatewaySn.equals(device.getParentSn()))) {
                device.remove();
            }
        }
        return stopped;
    }

    boolean permitJoin(boolean flag) {
        byte[] answer = request(frame(PERMIT_JOIN, new byte[] {(byte) (flag ? 1 : 0)}), answer(PERMIT_JOIN));
        return answer != null && answer[2] == 0;
    }

    /**
     * Sends a ZCL command (cluster and frame) to the device; true when the device answered it with a
     * default response of status success.
     */
    boolean send(final String sn, byte[] command) {
        final ZCLFrame sent = new ZCLFrame(Arrays.copyOfRange(command, 2, command.length));
        byte[] answer = request(frame(SEND, sn(sn), command), new ReportProcessor<byte[]>() {
            @Override
            public boolean process(byte[] frame, ExecuteResult<byte[]> result) {
                if ((frame[1] & 0xFF) != RECEIVED || !sn.equals(sn(frame))) {
                    return false;
                }
                ZCLFrame zcl = zcl(frame);
                if (zcl.getCommandIdentifier() != DEFAULT_RESPONSE || zcl.getFrameId() != sent.getFrameId()) {
                    return false;
                }
                result.set(frame);
                return true;
            }
        });
        return answer != null && zcl(answer).getZCLPayload()[1] == 0;
    }

    private byte[] request(byte[] frame, ReportProcessor<byte[]> answer) {
        ExecuteResult<byte[]> result = sequenceController.executeSynchronize(frame, answer, TIMEOUT_SECONDS,
            TimeUnit.SECONDS);
        return result.isTimeout() ? null : result.get();
    }

    /** Takes the frame that answers the command. */
    private static ReportProcessor<byte[]> answer(final int command) {
        return new ReportProcessor<byte[]>() {
            @Override
            public boolean process(byte[] frame, ExecuteResult<byte[]> result) {
                if ((frame[1] & 0xFF) != (command | 0x80)) {
                    return false;
                }
                result.set(frame);
                return true;
            }
        };
    }

    @Override
    protected int getCmdLength(int bufferedLength) {
        int length = bufferedLength == 0 ? 0 : (getAt(0) & 0xFF) + 1;
        return bufferedLength < length ? CMD_NOT_COMPLETE : length;
    }

    @Override
    protected void process(final byte[] frame) {
        reports.execute(new Runnable() {
            @Override
            public void run() {
                report(frame);
            }
        });
    }

    private void report(byte[] frame) {
        int command = frame[1] & 0xFF;
        if (command == JOINED) {
            String sn = sn(frame);
            String kind = new String(frame, 3 + frame[2], frame.length - 3 - frame[2], StandardCharsets.US_ASCII);
            new EndDevice(driver.getSymbolicName(), driver, gateway.getSn(), sn, kind).add();
        } else if (command == LEFT) {
            String sn = new String(frame, 2, frame.length - 2, StandardCharsets.US_ASCII);
            Device device = driver.getStorage().getDevice(sn);
            if (device != null) {
                device.remove();
            }
        } else if (command == RECEIVED) {
            Device device = driver.getStorage().getDevice(sn(frame));
            if (device instanceof EndDevice) {
                int at = 3 + frame[2];
                ((EndDevice) device).received((frame[at] & 0xFF) | (frame[at + 1] & 0xFF) << 8, zcl(frame));
            }
        }
    }

    private static byte[] frame(int command, byte[]... parts) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int length = 1;
        for (byte[] part : parts) {
            length += part.length;
        }
        frame.write(length);
        frame.write(command);
        for (byte[] part : parts) {
            frame.write(part, 0, part.length);
        }
        return frame.toByteArray();
    }

    /** A serial number as sent: its length, then its characters. */
    private static byte[] sn(String sn) {
        byte[] name = sn.getBytes(StandardCharsets.US_ASCII);
        byte[] field = new byte[name.length + 1];
        field[0] = (byte) name.length;
        System.arraycopy(name, 0, field, 1, name.length);
        return field;
    }

    /** The serial number at the start of the frame's body. */
    private static String sn(byte[] frame) {
        return new String(frame, 3, frame[2], StandardCharsets.US_ASCII);
    }

    /** The ZCL frame that follows the serial number and the cluster. */
    private static ZCLFrame zcl(byte[] frame) {
        return new ZCLFrame(Arrays.copyOfRange(frame, 5 + frame[2], frame.length));
    }
}
