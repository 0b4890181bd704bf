// Stand-in for a ZigBee USB dongle (the coordinator of a ZigBee network, on a USB serial line) and the
// sensors and sirens paired with it, none of which is at hand here. The USB service stand-in hands it the
// driver's calls; the platform's input tells it what its devices do.
package com.huawei.smartgateway.platform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dongle as the USB service sees it, and its serial line. Every frame, both ways, is [length]
 * [command][body], the length counting command and body. The driver sends 01 (which dongle is this?),
 * answered 81 [its serial number]; 02 [1|0] (let devices join, or stop it), answered 82 [0];
 * 03 [sn length][sn][cluster, 2 bytes little endian][ZCL frame] (a command to a device), answered by
 * the device's ZCL default response in an 83. The dongle reports on its own: 83 [sn length][sn][cluster]
 * [ZCL frame] (a device's frame: an alarm sensor's IAS zone status change), 84 [sn length][sn][kind]
 * (a device joined) and 85 [sn] (a device left).
 */
final class Dongle {
    static final int DEV_ID = 1;

    static final String DEV_NAME = "ttyUSB0";

    /** The USB device type bit of a serial device. */
    static final int SERIAL = 1;

    private static final int HANDLE = 3;

    private static final int LEVEL_CONTROL = 0x0008;

    private static final int IAS_ZONE = 0x0500;

    private static final String SN = "00124B0000000001";

    private final PrintStream out;

    /** The paired devices' kinds (ContactSensor, WarningDevice, ...) by serial number. */
    private final Map<String, String> devices = new ConcurrentHashMap<String, String>();

    /** What the dongle has sent and the host not yet read. */
    private final ByteArrayOutputStream toHost = new ByteArrayOutputStream();

    /** What the host has written and the dongle not yet taken as a whole frame. */
    private byte[] fromHost = new byte[0];

    private boolean locked;

    private boolean open;

    private volatile boolean joining;

    private int transaction;

    Dongle(PrintStream out) {
        this.out = out;
    }

    /** The USB event that tells the bundles of the dongle being plugged in (insert) or pulled. */
    static String event(boolean insert) {
        return "{\"Event\":\"USB_DEV_ACTION\",\"ActionType\":\"USB_DEV_" + (insert ? "INSERT" : "PULL")
                + "\",\"DevType\":\"USB_SERIAL\",\"DevId\":\"" + DEV_ID + "\",\"DevName\":\"" + DEV_NAME + "\"}";
    }

    private static String result(int result, String reason) {
        return result == 0 ? "{\"Result\":0}" : "{\"Result\":" + result + ",\"FailReason\":\"" + reason + "\"}";
    }

    synchronized String lock(int devId) {
        if (devId != DEV_ID) {
            return result(1, "NoSuchDevice");
        }
        if (locked) {
            return result(2, "Locked");
        }
        locked = true;
        return result(0, null);
    }

    synchronized String unlock(int devId) {
        if (devId != DEV_ID) {
            return result(1, "NoSuchDevice");
        }
        locked = false;
        return result(0, null);
    }

    synchronized String open(int devId) {
        if (devId != DEV_ID || !locked) {
            return result(1, devId != DEV_ID ? "NoSuchDevice" : "NotLocked");
        }
        open = true;
        return "{\"Result\":0,\"Handle\":" + HANDLE + "}";
    }

    synchronized String close(int handle) {
        if (handle != HANDLE || !open) {
            return result(1, "NoSuchHandle");
        }
        open = false;
        return result(0, null);
    }

    /** Any line settings do: the dongle takes them as they come. */
    synchronized String setSerial(int handle) {
        return handle == HANDLE && open ? result(0, null) : result(1, "NoSuchHandle");
    }

    synchronized String dataAvailable(int handle) {
        if (handle != HANDLE || !open) {
            return result(1, "NoSuchHandle");
        }
        return "{\"Result\":0,\"Available\":" + (toHost.size() > 0 ? 1 : 0) + "}";
    }

    synchronized String read(int handle, byte[] buf, int off, int count, int timeoutMs) {
        if (handle != HANDLE || !open) {
            return result(1, "NoSuchHandle");
        }
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            for (long left = timeoutMs; toHost.size() == 0 && left > 0; left = end - System.currentTimeMillis()) {
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] data = toHost.toByteArray();
        int len = Math.min(count, data.length);
        System.arraycopy(data, 0, buf, off, len);
        toHost.reset();
        toHost.write(data, len, data.length - len);
        return "{\"Result\":0,\"Len\":" + len + "}";
    }

    synchronized String write(int handle, byte[] buf, int off, int count) {
        if (handle != HANDLE || !open) {
            return result(1, "NoSuchHandle");
        }
        byte[] data = Arrays.copyOf(fromHost, fromHost.length + count);
        System.arraycopy(buf, off, data, fromHost.length, count);
        int at = 0;
        while (at < data.length && data.length - at > (data[at] & 0xFF)) {
            int length = data[at] & 0xFF;
            if (length > 0) {
                received(Arrays.copyOfRange(data, at + 1, at + 1 + length));
            }
            at += length + 1;
        }
        fromHost = Arrays.copyOfRange(data, at, data.length);
        return "{\"Result\":0,\"Len\":" + count + "}";
    }

    /** Carries out one frame from the host (command and body). */
    private void received(byte[] frame) {
        int command = frame[0] & 0xFF;
        if (command == 0x01) {
            send(0x81, SN.getBytes(StandardCharsets.US_ASCII));
        } else if (command == 0x02) {
            joining = frame.length > 1 && frame[1] != 0;
            out.println("dongle: joining " + (joining ? "on" : "off"));
            send(0x82, new byte[] {0});
        } else if (command == 0x03 && frame.length > 1 && frame.length >= 4 + frame[1]) {
            String sn = new String(frame, 2, frame[1], StandardCharsets.US_ASCII);
            int at = 2 + frame[1];
            int cluster = (frame[at] & 0xFF) | (frame[at + 1] & 0xFF) << 8;
            // ZCL frame without manufacturer code: frame control, transaction, command, payload
            byte[] zcl = Arrays.copyOfRange(frame, at + 2, frame.length);
            if (!devices.containsKey(sn) || zcl.length < 3) {
                return;
            }
            int status = 0x81;
            if ("WarningDevice".equals(devices.get(sn)) && cluster == LEVEL_CONTROL && zcl[2] == 0x00 && zcl.length > 3) {
                out.println("dongle: " + sn + " level " + (zcl[3] & 0xFF));
                status = 0;
            }
            // the device's default response: server to client, no default response to it
            report(sn, cluster, new byte[] {0x18, zcl[1], 0x0B, zcl[2], (byte) status});
        }
    }

    /** Sends a frame to the host. */
    private void send(int command, byte[]... parts) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            frame.write(part, 0, part.length);
        }
        toHost.write(frame.size() + 1);
        toHost.write(command);
        toHost.write(frame.toByteArray(), 0, frame.size());
        notifyAll();
    }

    private void report(String sn, int cluster, byte[] zcl) {
        byte[] name = sn.getBytes(StandardCharsets.US_ASCII);
        send(0x83, new byte[] {(byte) name.length}, name, new byte[] {(byte) cluster, (byte) (cluster >> 8)}, zcl);
    }

    /**
     * Carries out a command from the platform's input: join SN KIND (a device asks to join), alarm SN
     * or normal SN (an alarm sensor's zone status changes), leave SN (a device leaves). Answers what
     * happened.
     */
    synchronized String command(String[] words) {
        String sn = words.length > 1 ? words[1] : "";
        byte[] name = sn.getBytes(StandardCharsets.US_ASCII);
        if (words[0].equals("join") && words.length > 2) {
            if (!joining) {
                return "dongle: " + sn + " may not join, joining is off";
            }
            devices.put(sn, words[2]);
            send(0x84, new byte[] {(byte) name.length}, name, words[2].getBytes(StandardCharsets.US_ASCII));
            return "dongle: " + sn + " joined";
        }
        if (!devices.containsKey(sn)) {
            return "dongle: no device " + sn;
        }
        if (words[0].equals("alarm") || words[0].equals("normal")) {
            // IAS Zone: Zone Status Change Notification, cluster specific, server to client; bit 0 of the
            // zone status is the alarm
            report(sn, IAS_ZONE, new byte[] {0x09, (byte) ++transaction, 0x00,
                (byte) (words[0].equals("alarm") ? 1 : 0), 0, 0, 0, 0, 0});
            return "dongle: " + sn + " " + words[0];
        }
        if (words[0].equals("leave")) {
            devices.remove(sn);
            send(0x85, name);
            return "dongle: " + sn + " left";
        }
        return "dongle: unknown command " + words[0];
    }
}
