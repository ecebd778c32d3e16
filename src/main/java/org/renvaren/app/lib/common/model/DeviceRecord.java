package org.renvaren.app.lib.common.model;

/**
 * A registered device, known by its device id or serial number, and its user.
 */
public class DeviceRecord {

    private String deviceId;
    private String serialNumber;
    private String user;

    /**
     * Either identifier may be empty; a record is found by whichever one matches.
     */
    public DeviceRecord(String deviceId, String serialNumber, String user) {
        this.deviceId = deviceId;
        this.serialNumber = serialNumber;
        this.user = user;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUser() {
        return user;
    }
}
