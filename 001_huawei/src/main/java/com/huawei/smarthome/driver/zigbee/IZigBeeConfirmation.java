/*
 * Result of a sent command: the remote device's addresses and endpoint, the frame ID, and a status
 * given both as an enum and as a raw code, plus a reason text. Each address is offered both as a
 * byte array and as a packed short or long.
 */
package com.huawei.smarthome.driver.zigbee;

public interface IZigBeeConfirmation extends IZigBeeCommand {
    short getRemoteNetworkAddr();
    byte[] getRemoteNetworkAddress();
    byte[] getRemoteIEEEAddress();
    long getRemoteIeeeAddress();
    int getRemoteEndpoint();
    int getFrameId();
    ConfirmationStatus getStatus();
    int getStatusCode();
    String getReason();

    /**
     * Success is 0 and each failure code is negative; UNKNOWN is -0x2710, which is -10000.
     */
    enum ConfirmationStatus {
        SUCCESS(0x00),
        UNKNOWN_STATUS(-0x0001),
        TIMEOUT(-0x0002),
        COMMUNICATION_ERROR(-0x0003),
        RSP_PAYLOAD_ERROR(-0x0004),
        UNKNOWN_DEVICE(-0x0005),
        NO_RESPONSE(-0x0006),
        DISCOVERY_IN_PROGRESS(-0x0007),
        CONNECTION_CLOSED(-0x0008),
        INVALID_REQUEST(-0x0009),
        RESOURCE_ERROR(-0x000A),
        NETWORK_ERROR(-0x000B),
        COORDINATOR_FAILURE(-0x000C),
        ROUTE_NOT_FOUND(-0x000D),
        UNSUPPORTED_OPERATION(-0x000E),
        UNKNOWN(-0x2710);

        private final int status;

        private ConfirmationStatus(int status)
        {
            this.status = status;
        }

        /**
         * Searches the constants one by one, so any code with no match, such as 5 or -0x0010, maps
         * to UNKNOWN rather than to null.
         */
        public static ConfirmationStatus get(int status) {
            for (ConfirmationStatus s : ConfirmationStatus.values()) {
                if (s.status == status) {
                    return s;
                }
            }

            return ConfirmationStatus.UNKNOWN;
        }

        public int getStatus()
        {
            return this.status;
        }
    }
}
